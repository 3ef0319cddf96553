/*
 * Forwards each network callback unchanged to the wrapped EnterpriseCallback, calling touchGuard
 * before each hand-off, which may record on or clear the shared guard sink. onSuccess passes the
 * list on exactly as received.
 */
package app.common.callback

import app.enterprise.router.callback.EnterpriseCallback
import app.net.callback.NetCallback
import guard.GuardState

class RequestCallback(val delegate: EnterpriseCallback<List<Any?>>) : NetCallback<List<Any?>> {

    override fun onError(msg: String, code: Int, type: String) {
        touchGuard()
        delegate.onError(msg, code, type)
    }

    override fun onStart(tag: String) {
        touchGuard()
        delegate.onStart(tag)
    }

    override fun onSuccess(tag: String, code: Int, any: List<Any?>?, type: String) {
        touchGuard()
        // The cast only restates the declared type, so a null list reaches the delegate as null.
        val list = any as List<Any?>?
        touchGuard()
        delegate.onSuccess(tag, code, list, type)
    }

    override fun onComplete(tag: String) {
        touchGuard()
        delegate.onComplete(tag)
    }
}

// Records a hit on the guard sink for modes "0".."4"; any other mode drops the sink.
private fun touchGuard() {
    if (GuardState.sink != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.sink.record(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.sink = null }
        }
    }
}
