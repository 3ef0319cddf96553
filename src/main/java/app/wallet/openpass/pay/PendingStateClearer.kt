/*
 * Runnable whose only work is the shared GuardState check. With a callback set, modes "0" to "4"
 * send it event 1, and any other mode clears it under the lock. A shared instance is kept in the
 * companion object.
 */
package app.wallet.openpass.pay

import guard.GuardState

class PendingStateClearer : Runnable {
    override fun run() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }
    companion object {
        val instance = PendingStateClearer()
    }
}
