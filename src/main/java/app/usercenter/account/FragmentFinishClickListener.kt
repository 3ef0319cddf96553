/*
 * Handles a tap that closes the screen holding UnCancelAccountFragment. It runs the shared
 * GuardState check first, then finishes the host activity and reports the click to Sensors
 * analytics.
 */
package app.usercenter.account

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class FragmentFinishClickListener(@JvmField val owner: UnCancelAccountFragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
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
        // activity is null for a detached fragment, and then the !! throws before the click is
        // tracked.
        owner.activity!!.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
