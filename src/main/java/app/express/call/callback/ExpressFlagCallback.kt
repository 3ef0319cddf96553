/*
 * Result callback that sets the fragment's secretFreeGuided flag when the result is true, and
 * leaves the flag unchanged when the result is false.
 */
package app.express.call.callback

import app.callback.ResultCallback
import guard.CallGuard

class ExpressFlagCallback(private val presenter : ExpressCallConfirmFragment) : ResultCallback<Any?> {
    override fun call(o: Any?) {
        // 已知模式时上报待处理项，否则在锁内清空
        if (CallGuard.pending != null) {
            when (CallGuard.mode) {
                "0", "1", "2", "3", "4" -> CallGuard.pending.report(arrayOf(1))
                else -> synchronized(CallGuard.lock) {
                    CallGuard.pending = null
                }
            }
        }
        // The result must be a non-null Boolean, or the cast throws.
        if ((o as Boolean)) {
            presenter.secretFreeGuided = true
        }
    }
}
