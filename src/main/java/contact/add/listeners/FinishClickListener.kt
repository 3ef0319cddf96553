/*
 * Closes the host activity of the contact-add fragment when the view is clicked, then reports the
 * click to Sensors Data auto-tracking.
 */
package contact.add.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import probe.ProbeHub

class FinishClickListener(
    val fragment: ContactAddFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (ProbeHub.probe != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.probe.hit(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.probe = null }
            }
        }
        // If the fragment is detached, activity is null and nothing finishes, but the click is
        // still tracked.
        fragment.activity?.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
