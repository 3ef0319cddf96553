/*
 * Reacts to the selected task ad on the ongoing-trip fragment. A null ad hides the market image. A
 * non-null ad shows the image, loads the ad's GIF into it with Glide, sends a tracking event and
 * an exposure record, and sets a click handler. A subStatus below 300 picks one event id and
 * label, and 300 or above picks the other. The same label goes to BubbleClickListener, so clicks
 * are tagged like the exposure.
 */
package app.express.ongoing.detail

import app.business.market.TaskAdListener
import app.log.logDefault
import app.util2.PassengerUtils
import app.util2.ViewUtils2
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.business.market.MarketEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import guard.GuardState
import app.util2.trackResourceStateExposure

private const val TAG = "t3log_ongoing_DalraVanGoingFragment"

/**
 * Reports to the active guard handle for known modes, otherwise clears it.
 */
private fun checkGuard() {
    if (GuardState.current != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.current.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.current = null
        }
    }
}

/**
 * <p>任务广告标记监听器</p>
 */
class OngoingMarkListener(private val fragment: DalraVanGoingFragment) : TaskAdListener {

    override fun onTaskAdSelected(ad: MarketEntity.TaskAd?) {
        checkGuard()
        if (ad == null) {
            ViewUtils2.setVisible(fragment.marketImageView, false)
        } else {
            logDefault(TAG, "refreshMarkData.")
            ViewUtils2.setVisible(fragment.marketImageView, true)
            // DiskCacheStrategy.DATA caches the downloaded source data rather than decoded
            // results. marketImageView must be non-null here, or the !! throws.
            Glide.with(fragment)
                .load(ad.normalGifUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(fragment.marketImageView!!)

            // For example, subStatus 250 sends the first event id, and 300 sends the second.
            if (fragment.subStatus < 300) {
                TrackDataAPI.instance().track("01", "0199.017.006.001")
            } else {
                TrackDataAPI.instance().track("01", "0199.022.008.001")
            }

            val subStatusDes = if (fragment.subStatus < 300) "\u7b49\u5f85\u63a5\u9a7e\u9875" else "\u884c\u7a0b\u4e2d\u9875\u9762"
            PassengerUtils.trackResourceStateExposure(
                subStatusDes,
                "\u6c14\u6ce1",
                "",
                "\u7701\u94b1\u4e2d\u5fc3",
                1,
                ad.linkUrl
            )
            ViewUtils2.setOnClick(fragment.marketImageView, BubbleClickListener(fragment, ad, subStatusDes))
        }
    }
}
