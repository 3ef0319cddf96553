/*
 * Handles the close button for ExpressCyneTiaActivity: it runs releasePendingRequest, finishes the
 * activity and then records the click with the Sensors Data auto-track helper.
 */
package express.cynetia.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.detail.cynetia.ExpressCyneTiaActivity
import guard.PendingRequestHolder

class CyneTiaCloseListener(private val activity: ExpressCyneTiaActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        releasePendingRequest()
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Dispatches the shared pending request in states "0".."4", otherwise clears it.
    private fun releasePendingRequest() {
        // Returns at once when no request is held, so a click with nothing pending only closes the
        // activity and tracks the click.
        val request = PendingRequestHolder.request ?: return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> request.dispatch(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.request = null
            }
        }
    }
}
