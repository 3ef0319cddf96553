package app.home.business

import guard.GuardState

/**
 * Reports to the active guard handler while the mode is one of "0".."4";
 * in any other mode the handler is dropped under the guard lock.
 */
internal fun checkGuard() {
    // The mode switch runs only while a handler exists; with no handler this does nothing and
    // takes no lock.
    if (GuardState.handler != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.handler.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.handler = null
        }
    }
}
