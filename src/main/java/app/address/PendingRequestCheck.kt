package app.address

import guard.PendingRequestHolder

/**
 * Passes 1 to the pending request while the mode is "0" to "4"; with any other mode it is cleared.
 */
internal fun checkPendingRequest() {
    if (PendingRequestHolder.request != null) {
        // Modes "0" to "4" keep the request alive and dispatch 1; any other mode drops it under
        // the holder's lock.
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.dispatch(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.request = null
            }
        }
    }
}
