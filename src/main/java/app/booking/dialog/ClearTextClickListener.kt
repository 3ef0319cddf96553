/*
 * Empties the edit field of a ConfirmLocalMobileDialog when clicked, after the shared GuardState
 * check, then reports code 4 to the dialog's callback if one is set, and records the click with
 * the Sensors analytics helper.
 */
package app.booking.dialog

import android.view.View
import app.util2.ViewUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class ClearTextClickListener(private val dialog: ConfirmLocalMobileDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        // 状态守卫
        if (GuardState.handler != null) {
            // Modes "0" to "4" dispatch [1] to the handler; any other mode drops the handler under
            // GuardState.lock, so later checks skip it.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        ViewUtils2.setTextOrEmpty(this.dialog.modifyMobileEdit, "")
        if (dialog.callback != null) {
            dialog.callback!!.onResult(4, null)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
