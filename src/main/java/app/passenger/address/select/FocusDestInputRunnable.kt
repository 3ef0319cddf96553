/*
 * Runnable that checks the shared GuardState callback as the listeners do, then has
 * ActivityNavigator restore the scroll state of the input view's layout manager.
 */
package app.passenger.address.select

import app.order.util.ActivityNavigator
import com.briletia.passenger.module.selectaddress.destv2.DestPointInputView
import guard.PendingRequestHolder

class FocusDestInputRunnable(private val inputView: DestPointInputView) : Runnable {
    override fun run() {
        PendingRequestHolder.GuardState.callback?.let {
            if (PendingRequestHolder.GuardState.INITIAL_FLAG in setOf("0", "1", "2", "3", "4")) it.supportAccountCross(
                arrayOf(1)
            ) else synchronized(PendingRequestHolder.GuardState.lock) { PendingRequestHolder.GuardState.callback = null }
        }
        ActivityNavigator.restoreScrollState(this.inputView.layoutManager)
    }
}
