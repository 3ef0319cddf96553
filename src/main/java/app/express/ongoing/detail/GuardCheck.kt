package app.express.ongoing.detail

import guard.GuardState

/**
 * Reports to the active guard tracker when its level is one of "0".."4",
 * otherwise drops the tracker under the guard lock.
 */
internal fun checkGuardState() {
    if (GuardState.tracker != null) {
        // Any level outside "0".."4", including null, falls through and clears the tracker.
        when (GuardState.level) {
            "0", "1", "2", "3", "4" -> {
                GuardState.tracker.report(arrayOf(1))
                return
            }
        }
        // The reset is locked so a concurrent writer cannot race the null assignment; the level
        // check above is not locked.
        synchronized(GuardState.lock) {
            GuardState.tracker = null
        }
    }
}
