/*
 * Runs the shared pending-request check from PendingRequestHolder.GuardState, then hands off to an
 * optional Action1 callback, so it can be posted wherever a plain Runnable is expected.
 */
package app.pay.ui.widget

import app.util2.Action1
import guard.PendingRequestHolder

internal class CallbackRunnable(private val callback: Action1<in Void>?) : Runnable {
    override fun run() {
        // Completes the pending request while a known mode is set, otherwise drops it.
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            when (PendingRequestHolder.GuardState.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.complete(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
        // This runs whichever branch was taken above; a null callback ends run here, and a present
        // one always receives null.
        callback?.call(null)
    }
}
