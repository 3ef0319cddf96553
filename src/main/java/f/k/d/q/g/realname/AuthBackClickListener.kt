/*
 * Click listener for the authentication result screen: after the FlowGuard check, a click on
 * id_top_back calls the activity's backPress.
 */
package f.k.d.q.g.realname

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.person.realname.AuthenticationResultActivity
import flowguard.FlowGuard

class AuthBackClickListener(
    private val activity: AuthenticationResultActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 模式已知时通知回调，否则清除回调
        if (FlowGuard.callback != null) {
            when (FlowGuard.mode) {
                "0", "1", "2", "3", "4" -> FlowGuard.callback!!.signal(arrayOf(1))
                else -> synchronized(FlowGuard.lock) { FlowGuard.callback = null }
            }
        }
        if (v.id == R.id.id_top_back) {
            activity.backPress()
        }
        // Runs for every clicked view, not only the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
