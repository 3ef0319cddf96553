/*
 * Base class for request results. Subclasses implement onData for a response with a code, optional
 * data and a message, and onError for a failure with an optional message. By default both open
 * hooks only run the GuardState check.
 */
package app.business.evaluate

import guard.GuardState

abstract class ResultCallback<T> {
    abstract fun onData(requestId: String, code: Int, data: T?, msg: String)

    open fun cancelPending(requestId: String) {
        // Guard: modes "0".."4" dispatch to the handler, any other mode clears it
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }

    abstract fun onError(requestId: String, code: Int, msg: String?)

    /**
     * This has the same default body as cancelPending, so overriding one leaves the other
     * unchanged.
     */
    open fun clearPending(requestId: String) {
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
    }
}
