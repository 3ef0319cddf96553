/*
 * Turns a back-key release into dismissWithReason("close") for DetainmentDialog, after running the
 * GuardState check on every key event, both presses and releases.
 */
package app.valuation.detainment

import android.content.DialogInterface
import android.view.KeyEvent
import guard.GuardState

class BackKeyListener(val dialog: DetainmentDialog): DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (null != GuardState.callback) {
            when (GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.signal(1)
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // event is dereferenced only for the back key. Returning true on ACTION_UP consumes the
        // release so the dialog's own back handling doesn't also run, while the press returns
        // false.
        if (KeyEvent.KEYCODE_BACK == keyCode && KeyEvent.ACTION_UP == event!!.action) {
            dialog.dismissWithReason("close")

            return true;
        }

        return false;
    }
}
