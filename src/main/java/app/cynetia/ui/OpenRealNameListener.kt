/*
 * Click listener that opens the real-name verification screen from the given CyneTiaActivity,
 * after the shared guard step that reports through GuardState.hook for modes "0" to "4" and
 * otherwise clears it under GuardState.lock.
 */
package app.cynetia.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.cynetia.CyneTiaActivity
import com.briletia.passenger.usercenter.person.realname.VerifyNewRealNameActivity
import guard.GuardState

class OpenRealNameListener(private val activity: CyneTiaActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // 模式为0-4时上报，否则清空hook
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        // The two boolean flags are passed as true and false on every click.
        VerifyNewRealNameActivity.startAction(activity, true, false)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
