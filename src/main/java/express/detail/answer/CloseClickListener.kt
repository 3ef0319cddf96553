/*
 * Receives the task ad chosen for the answer page and shows or hides the fragment's marketImage
 * bubble to match. For a non-null ad it loads the GIF with Glide and attaches a
 * TaskAdClickListener. It also records an exposure event.
 */
package express.detail.answer

import android.view.View
import com.briletia.passenger.business.market.MarketEntity
import app.business.market.TaskAdListener
import app.util2.PassengerUtils
import app.util2.trackResourceStateExposure
import guard.GuardState
import com.bumptech.glide.Glide

class CloseClickListener(private val fragment: DalraVanAnswerFragment) : TaskAdListener {
    override fun onTaskAdSelected(ad: MarketEntity.TaskAd?) {
        // Shared guard: record the hit for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // A null ad hides the bubble; marketImage is dereferenced with !!, so it must be bound
        // before ads arrive.
        if (ad == null) {
            fragment.marketImage!!.visibility = View.GONE
        } else {
            // Only acts while the bubble is not yet visible. A second ad that arrives while it is
            // showing does not reload the image, replace the click listener or log another
            // exposure.
            if (fragment.marketImage!!.visibility != View.VISIBLE) {
                fragment.marketImage!!.visibility = View.VISIBLE
                Glide.with(fragment).load(ad.normalGifUrl).into(fragment.marketImage!!)
                fragment.marketImage!!.setOnClickListener(TaskAdClickListener(fragment, ad))
                // Exposure is logged once each time the bubble becomes visible, with the ad's
                // linkUrl as the final argument.
                PassengerUtils.trackResourceStateExposure("等待派单页", "气泡", "", "省钱中心", 1, ad.linkUrl)
            }
        }
    }
}
