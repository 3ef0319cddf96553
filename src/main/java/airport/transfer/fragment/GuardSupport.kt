package airport.transfer.fragment

import guard.GuardState

/**
 * Notifies the registered guard callback when the guard mode is one of "0".."4";
 * otherwise clears the callback under the guard lock.
 * Returns true when the callback was notified.
 */
internal fun notifyGuard(): Boolean {
    // With no callback registered there is nothing to notify or clear, so the mode is never read.
    val callback = GuardState.callback ?: return false
    when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> {
            callback.report(arrayOf(1))
            return true
        }
    }
    // Any other mode, including null, drops the callback, so later calls return false until one is
    // registered again.
    synchronized(GuardState.lock) {
        GuardState.callback = null
    }
    return false
}
