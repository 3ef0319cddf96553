/*
 * Asks the contact-add activity to request contact permission when the view is clicked, then
 * reports the click to Sensors Data tracking.
 */
package contact.add.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.setting.contact.add.T3ContactAddActivity
import probe.ProbeHub

class PermissionRequestClickListener(
    val fragment: ContactAddFragment
) : View.OnClickListener {
    /**
     * The unchecked cast throws if the fragment has no activity or a different activity type, and
     * then the click is not tracked.
     */
    override fun onClick(view: View?) {
        if (ProbeHub.probe != null) {
            when (ProbeHub.mode) {
                "0", "1", "2", "3", "4" -> ProbeHub.probe.hit(arrayOf(1))
                else -> synchronized(ProbeHub.lock) { ProbeHub.probe = null }
            }
        }
        (fragment.activity as T3ContactAddActivity).requestContactPermission()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
