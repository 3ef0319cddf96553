package address.history

import guard.GuardState

/**
 * Guard hook run at the start of the history and search adapters' callbacks: reports while the
 * guard mode is one of "0" to "4", otherwise clears the callback under GuardState.lock.
 */
internal fun exists() {
    if (GuardState.callback != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.callback = null }
        }
    }
}
