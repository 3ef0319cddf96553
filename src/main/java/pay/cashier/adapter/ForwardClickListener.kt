/*
 * Runs the GuardState check on a click and then hands the view to the host's listener. The
 * listener is cast to CashierLayoutHolder, and its cashierLayout receives the same click.
 */
package pay.cashier.adapter

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState
import app.pay.ui.widget.CashierLayoutHolder

class ForwardClickListener(val host: CouponAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        // Notify the guard callback for the known modes, otherwise drop it
        if (GuardState.callback != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The null check only guards against a missing listener; one of another type makes the
        // cast throw ClassCastException before tracking runs.
        if (host.listener != null) {
            (host.listener as CashierLayoutHolder).cashierLayout.onClick(view)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
