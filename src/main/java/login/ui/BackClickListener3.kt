/*
 * Handles the back tap on VerifySmsCodeFragment. After the guard checks it clears the code input
 * and hands control to the activity's onBackPressed, then reports the click to Sensors Data
 * auto-tracking.
 */
package login.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class BackClickListener3(val owner: VerifySmsCodeFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // runtime guard check
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        owner.codeInput.clearAllContent()
        // activity!! throws if the fragment is no longer attached when the tap arrives.
        owner.activity!!.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
