/*
 * Runs the shared GuardState check at every stage of a request with a string result and does
 * nothing else with the response. In modes "0" to "4" each stage notifies the pending callback. In
 * other modes the first stage to see the callback clears it, so later stages find it null.
 */
package enterprise.order.callback

import com.briletia.passenger.module.valuation.home.repository.enterprise.EnterpriseRepository

import app.net.callback.NetCallback
import guard.GuardState

class RequestStateCallback(repository: EnterpriseRepository) : NetCallback<String> {

    override fun onStart(tag: String) {
        // Known modes notify the pending callback, any other mode drops it
        if (GuardState.callback != null) {
            // The null check outside the lock only decides whether to act. The safe call on c
            // still tolerates the field turning null before the call.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.c(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    override fun onSuccess(tag: String, code: Int, data: String?, msg: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.c(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val result = data as String?
        if (GuardState.callback != null) {
            // This second check in the same stage notifies the callback again in known modes. In
            // other modes the first check has already cleared it.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.c(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    override fun onComplete(tag: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.c(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    override fun onError(tag: String, error: Int, msg: String) {
        // Here the error code and message are neither shown nor logged, and only the guard check
        // runs.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.c(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }
}
