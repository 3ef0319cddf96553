package ad.popup

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

/**
 * Shared singleton that only resolves the pending task and reports the click; it never dismisses
 * anything.
 */
object TrackClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        // While the status is "0".."4" the pending task gets a 1, otherwise it is dropped
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
