package ad.popup

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

/**
 * Closes the popup through the host with reason "close", after first resolving any pending task so
 * it is not left waiting once the popup is gone.
 */
class CloseClickListener(private val target: DirectCouponDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // While the status is "0".."4" the pending task gets a 1, otherwise it is dropped
        if (PendingRequestHolder.pending != null) {
            // Only status "0" to "4" publishes; any other status, including null, clears the
            // pending task under the lock instead.
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        target.notifyAndDismiss("close")
        // Event codes are passed as fixed strings; the second identifies this close button.
        TrackDataAPI.instance().track("02", "0199.004.020.003")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
