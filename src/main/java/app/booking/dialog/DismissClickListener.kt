/*
 * Closes ConfirmLocalMobileDialog on click after the GuardState check, then reports code 2 to its
 * callback if one is set, and tracks the click.
 */
package app.booking.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class DismissClickListener(private val dialog: ConfirmLocalMobileDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        // 状态守卫
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // The dialog is dismissed before the callback runs, so the callback is reached with the
        // dialog already closed.
        dialog.dismiss()
        if (dialog.callback != null) {
            dialog.callback!!.onResult(2, null)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
