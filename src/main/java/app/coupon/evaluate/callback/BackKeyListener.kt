package app.coupon.evaluate.callback

import android.content.DialogInterface
import android.view.KeyEvent
import guard.GuardState

/**
 * Replaces the default back-key dismiss with the animated close.
 */
class BackKeyListener(private val host: EvaluateTaskDialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Stays false for every other key or action, so those keep their default handling.
        var isBackKeyCommit = false
        // Guard: modes "0".."4" dispatch to the handler, any other mode clears it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Handle the back key release here instead of the default dismiss
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            host.closeWithAnimation()
            isBackKeyCommit = true
        }

        // Returning true consumes the back event so the dialog does not also dismiss itself.
        return isBackKeyCommit
    }
}
