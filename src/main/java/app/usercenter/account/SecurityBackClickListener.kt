/*
 * Handles the back tap on SetNewMobileFragment. After the shared GuardState check it forwards a
 * back press to the host activity, then reports the click to Sensors analytics.
 */
package app.usercenter.account

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.setting.account.T3AccountSecurityActivity
import guard.GuardState

class SecurityBackClickListener(@JvmField val owner: SetNewMobileFragment) : View.OnClickListener {
    override fun onClick(it: View) {
        // For a known mode the pending callback is notified, otherwise it is dropped
        run {
            val callbackHolder = GuardState.callback
            if (callbackHolder != null) {
                val modeValue = GuardState.mode
                if (modeValue in listOf("0", "1", "2", "3", "4")) {
                    callbackHolder.dispatch(arrayOf(1))
                } else {
                    synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
        }
        // Back is forwarded only when the host is T3AccountSecurityActivity; a null or other
        // activity fails the is check, and the tap then does nothing beyond tracking.
        if (owner.activity is T3AccountSecurityActivity) {
            owner.activity!!.onBackPressed()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
