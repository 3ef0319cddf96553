/*
 * Closes the T3CyneTiaActivity when the clicked view is tapped, then reports the click to
 * SensorsDataAutoTrackHelper. The shared PendingRequestHolder guard is signalled or cleared before
 * either step.
 */
package f.k.d.c.cynetia

import guard.GuardState
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.cynetia.T3CyneTiaActivity
import guard.PendingRequestHolder

class CyneTiaCloseListener(private val activity: T3CyneTiaActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (currentGuard() != null) {
            applyGuard()
        }
        // finish only schedules the activity to close, so the click is still tracked afterwards
        // with the same view.
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}

private fun currentGuard(): GuardState? = PendingRequestHolder.state

// Signals the shared guard for the known modes, otherwise clears it.
private fun applyGuard() {
    when (PendingRequestHolder.mode) {
        "0", "1", "2", "3", "4" -> PendingRequestHolder.state!!.signal(arrayOf(1))
        else -> synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.state = null
        }
    }
}
