/*
 * Result callback that first runs the guard step (it reports through GuardState.hook when the mode
 * is "0" to "4" and otherwise clears the hook under GuardState.lock), then dismisses the share
 * dialog only when the result is true.
 */
package app.cynetia.ui

import app.share.ShareDialogFragment
import app.callback.ResultCallback
import guard.GuardState

class DialogDismissCallback(private val dialog: ShareDialogFragment?) : ResultCallback<Any?> {

    override fun call(success: Any?) {
        val done = success as Boolean?
        // 模式为0-4时上报，否则清空hook
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.hook.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.hook = null
                }
            }
        }
        if (done!! && dialog != null) {
            dialog.dismiss()
        }
    }
}
