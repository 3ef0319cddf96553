/*
 * PointListener is an open base listener with four callbacks: start, success, error and complete.
 * The base versions do nothing but run the PendingRequestHolder guard. Subclasses override them to
 * receive the events that PointRepository forwards for its point requests.
 */
package app.point.request

import guard.PendingRequestHolder.callback
import guard.PendingRequestHolder.lock
import guard.PendingRequestHolder.mode

// Every callback runs the shared guard: a known mode records an event, any other mode clears the pending callback.
open class PointListener<T> {
    open fun onComplete() {
        if (callback != null) {
            // The mode is matched against the exact strings "0" to "4". Any other value falls
            // through to the synchronized block that clears the callback.
            when (mode) {
                "0", "1", "2", "3", "4" -> {
                    callback!!.record(1)
                    return
                }
            }
            synchronized(lock) { callback = null }
        }
    }

    open fun onError(tag: String, code: Int, message: String?) {
        if (callback != null) {
            when (mode) {
                "0", "1", "2", "3", "4" -> {
                    callback!!.record(1)
                    return
                }
            }
            synchronized(lock) { callback = null }
        }
    }

    open fun onStart() {
        if (callback != null) {
            when (mode) {
                "0", "1", "2", "3", "4" -> {
                    callback!!.record(1)
                    return
                }
            }
            synchronized(lock) { callback = null }
        }
    }

    /**
     * The base implementation ignores tag, code, data and message. Data may be null because T is
     * used as a nullable type.
     */
    open fun onSuccess(tag: String, code: Int, data: T?, message: String) {
        if (callback != null) {
            when (mode) {
                "0", "1", "2", "3", "4" -> {
                    callback!!.record(1)
                    return
                }
            }
            synchronized(lock) { callback = null }
        }
    }
}
