/*
 * Handles a click that closes the confirm fragment's bottom sheet and then asks the fragment for
 * appointment info, once the shared GuardState check has run.
 */
package app.express.call.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class DismissClickListener3(view: ExpressCallConfirmFragment) : View.OnClickListener {
    // 依赖
    private val view: ExpressCallConfirmFragment = view

    override fun onClick(v: View) {
        GuardState.callback?.let {
            // Modes "0" to "4" keep the hook and dispatch to it. Any other mode clears it under
            // the lock, so later checks skip it.
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        view.bottomSheetDialog.dismiss()
        view.requestAppointmentInfo()
        // Click tracking runs last, after the dismissal and the request.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
