/*
 * Runnable that does nothing but the GuardState check. A set callback receives event 1 in modes
 * "0" to "4" and is cleared under GuardState.lock in any other mode. The companion object holds
 * one shared instance.
 */
package app.wallet.openpass.pay

import guard.GuardState

class PendingStateResetter : Runnable {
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
        val instance = PendingStateResetter()
    }
}
