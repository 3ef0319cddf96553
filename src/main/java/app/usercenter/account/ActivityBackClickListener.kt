/*
 * Closes the account info activity when its back control is tapped, after the shared Probe check.
 * finish only schedules the activity to close, so the Sensors Data click tracking on the next line
 * still runs for the same view.
 */
package app.usercenter.account

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.setting.account.T3AccountInfoActivity
import probe.Probe

class ActivityBackClickListener(val activity: T3AccountInfoActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Reports to the shared hook for modes "0".."4", otherwise detaches it
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
