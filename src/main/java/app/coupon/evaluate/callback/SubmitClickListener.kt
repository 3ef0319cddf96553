/*
 * Handles the submit tap on an EvaluateTaskDialogFragment by running the GuardState check and then
 * the fragment's animated close. These are the same steps the next button and a back-key release
 * take, and the click is tracked afterwards.
 */
package app.coupon.evaluate.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class SubmitClickListener(private val host: EvaluateTaskDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // Guard: modes "0".."4" dispatch to the handler, any other mode clears it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        host.closeWithAnimation()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
