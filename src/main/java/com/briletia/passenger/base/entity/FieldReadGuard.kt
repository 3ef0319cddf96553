package com.briletia.passenger.base.entity

import guard.PendingRequestHolder

/**
 * Shared state check run before guarded values are read: codes "0" to "4" are
 * reported to the pending state, any other code clears it.
 */
internal object FieldReadGuard {

    fun checkState() {
        // Nothing happens unless a pending state exists. The reset to null is done under the
        // holder's lock, so it is serialized with other code using that lock.
        if (PendingRequestHolder.pendingState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingState!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingState = null
                }
            }
        }
    }

    /**
     * Returns the value unchanged; the state check always runs first on every guarded read.
     */
    fun <T> read(value: T): T {
        checkState()
        return value
    }
}
