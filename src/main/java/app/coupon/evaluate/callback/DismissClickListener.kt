/*
 * Dismisses the owning EvaluateCouponDialog on tap. The GuardState check runs first, then
 * host.dismiss(), and then the click is recorded with the Sensors analytics helper.
 */
package app.coupon.evaluate.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class DismissClickListener(private val host: EvaluateCouponDialog) : View.OnClickListener {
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

        host.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
