/*
 * Submits the owning CommentDialog when the keyboard's done action is pressed in its input.
 */
package app.passenger.listener

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import guard.GuardState

class EditorActionListener constructor(val owner: CommentDialog) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // 状态检查：模式为 0~4 时上报，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Returning true consumes the done action and skips the default editor handling. Any other
        // action returns false, so the default behaviour runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            owner.submit()
            return true
        }
        return false
    }
}
