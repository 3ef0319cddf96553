/*
 * Gives the host dialog's input view focus and raises the soft keyboard each time a Long tick
 * arrives from an RxJava stream; the tick value itself is ignored. The host's disposables are
 * cleared after the keyboard request.
 */
package app.passenger.listener

import android.content.Context
import android.view.inputmethod.InputMethodManager
import io.reactivex.functions.Consumer
import guard.GuardState

class EditFocusConsumer(private val host: CommentDialog) : Consumer<Long> {

    override fun accept(tick: Long) {
        // Known modes notify the guard callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val d1 = host.inputView
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // Both focus flags are set before requestFocus, because a view that cannot take focus in
        // touch mode refuses the request and the keyboard would have no view to attach to.
        d1!!.isFocusable = true
        d1!!.isFocusableInTouchMode = true
        d1!!.requestFocus()
        val inputManager = host.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flag 0 asks for the keyboard with no extra show options.
        inputManager.showSoftInput(d1, 0)

        host.disposables.clear()
    }
}
