/*
 * Listens to a KeyboardRelativeLayout's keyboard state. After settling any pending request, it
 * drops focus from the layout's focused child when the state is -2.
 */
package app.enterprise.bind

import guard.PendingRequestHolder
import com.briletia.passenger.business.view.KeyboardRelativeLayout

class KeyboardStateListener(
    val layout: KeyboardRelativeLayout
) : KeyboardRelativeLayout.OnKeyboardListener {
    override fun onKeyboardStateChanged(state: Int) {
        // 挂起请求: 模式为 0~4 时派发, 否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        if (state == -2) {
            // When no child holds focus, focusedChild is null and nothing happens. Any other state
            // changes nothing beyond the pending check.
            layout.focusedChild?.run { this.clearFocus() }
        }
    }
}
