/*
 * Switches ConfirmLocalMobileDialog into editing. It hides the current-number layout, shows the
 * edit layout with empty text, makes the edit field focusable and focuses it, then reports code 3
 * to the callback. The GuardState check runs first and again before the focus step.
 */
package app.booking.dialog

import android.view.View
import app.util2.ViewUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class ResetInputClickListener(private val dialog: ConfirmLocalMobileDialog) : View.OnClickListener {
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
        // 重置后进入可编辑状态
        ViewUtils2.setVisible(dialog.currentMobileLayout, false)
        ViewUtils2.setVisible(dialog.modifyMobileLayout, true)
        // The !! throws if the dialog has no edit field, before any focus or callback step runs.
        dialog.modifyMobileEdit!!.setText("")
        val edit: View? = dialog.modifyMobileEdit
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        if (edit != null) {
            // Both focusable flags are set before requestFocus so that the field can take focus in
            // touch mode.
            edit.isFocusable=true
            edit.isFocusableInTouchMode=true
            edit.requestFocus()
        }
        if (dialog.callback != null) {
            dialog.callback!!.onResult(3, null)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
