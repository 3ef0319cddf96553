/*
 * Passes String results from a NetCallback straight through to an EnterpriseCallback<String>, with
 * no transformation. Each of onStart, onComplete, onError and onSuccess first runs the shared
 * GuardState check: it reports arrayOf(1) in modes "0" to "4", and otherwise clears the callback
 * under GuardState.lock. The delegate is then called with the same tag, code and message.
 */
package app.common.callback

import app.enterprise.router.callback.EnterpriseCallback
import app.net.callback.NetCallback
import guard.GuardState

open class ForwardingRequestListener(val delegate: EnterpriseCallback<String>) : NetCallback<String> {

    override fun onStart(requestTag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        delegate.onStart(requestTag)
    }

    override fun onComplete(requestTag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        delegate.onComplete(requestTag)
    }

    override fun onError(requestTag: String, code: Int, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The non-null message from the network layer fits the delegate's nullable parameter, so
        // no conversion is needed.
        delegate.onError(requestTag, code, message)
    }

    override fun onSuccess(requestTag: String, code: Int, resultBean: String?, message: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The cast adds nothing to the declared String? type, and a null body is passed on as
        // null.
        val result = resultBean as String?
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The delegate gets the original request tag and code, so it can match this result to the
        // request that produced it.
        delegate.onSuccess(requestTag, code, result, message)
    }

}
