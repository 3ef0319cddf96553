/*
 * Sets the going-detail background image from the car info. When a background URL is present, it
 * loads that URL through Glide into the fragment's detail background view, using the fragment's
 * default background resource as placeholder and on error. Otherwise it sets that default resource
 * directly. It runs as a Runnable that CardInfoCallback hands to the fragment's
 * runIfOrderStatusChanged.
 */
package app.express.ongoing.detail

import app.common.AppCommonUtils
import app.log.logDefault
import com.briletia.passenger.baselib.data.entity.CarInfoEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Background image loader for going detail.
 */
class BackgroundLoader(
    private val fragment: DalraVanGoingFragment,
    private val carInfo: CarInfoEntity?
) : Runnable {

    override fun run() {
        checkGuardState()
        if (carInfo != null && !AppCommonUtils.isEmptyString(carInfo.getBgIconUrl())) {
            logDefault(
                "t3log_ongoing_DalraVanGoingFragment",
                "setGoingDetailBackground, load network image."
            )
            // If the fragment has no background view, this returns before any network request is
            // made.
            val bgView = fragment.detailBgImageView ?: return
            // DiskCacheStrategy.DATA caches only the downloaded source bytes, so the same URL is
            // not fetched again.
            Glide.with(fragment)
                .load(carInfo.getBgIconUrl())
                .placeholder(fragment.getDetailBgRes())
                .error(fragment.getDetailBgRes())
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(bgView)
        } else {
            logDefault(
                "t3log_ongoing_DalraVanGoingFragment",
                "setGoingDetailBackground, load default image."
            )
            val imgView = fragment.detailBgImageView
            val resId = fragment.getDetailBgRes()
            // A null view is skipped silently and nothing is shown.
            imgView?.setImageResource(resId)
        }
    }
}
