package app.express.ongoing.detail

import app.common.AppCommonUtils
import app.log.logDefault
import com.briletia.passenger.baselib.data.entity.CarInfoEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import f.c.a.c_2
import f.c.a.m.o.i_2

/**
 * Background image loader for going detail.
 */
class BackgroundLoader(
    private val fragment: DalraVanGoingFragment,
    private val carInfo: CarInfoEntity?
) : Runnable {

    override fun run() {
        checkGuardState()
        // A missing car info or an empty background URL both fall back to the bundled drawable.
        if (carInfo != null && !AppCommonUtils.isEmptyString(carInfo.getBgIconUrl())) {
            logDefault(
                "t3log_ongoing_DalraVanGoingFragment",
                "setGoingDetailBackground, load network image."
            )
            c_2.c(fragment.context)
                .g(fragment)
                .r(carInfo.getBgIconUrl())
                .u(fragment.getDetailBgRes())
                .j(fragment.getDetailBgRes())
                .g(i_2.c)
                .O(fragment.detailBgImageView)
        } else {
            logDefault(
                "t3log_ongoing_DalraVanGoingFragment",
                "setGoingDetailBackground, load default image."
            )
            val imgView = fragment.detailBgImageView
            val resId = fragment.getDetailBgRes()
            // The image view may be null once the view is gone, so the call is skipped then.
            imgView?.setImageResource(resId)
        }
    }
}
