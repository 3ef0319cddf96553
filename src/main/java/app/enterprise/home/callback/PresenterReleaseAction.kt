/*
 * Action that only runs the PendingRequestHolder check: modes "0" to "4" signal the callback with
 * 1, and any other mode clears it under the lock.
 */
package app.enterprise.home.callback

import guard.PendingRequestHolder
import io.reactivex.functions.Action

/**
 * 仅执行通用回调状态检查的 Action。
 */
object PresenterReleaseAction : Action {
    override fun run() {
        val cb = PendingRequestHolder.callback
        if (cb != null) {
            val host = PendingRequestHolder.mode
            when (host) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.callback.signal(arrayOf(1))
                    return
                }
            }
            synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.callback = null
            }
        }
    }
}
