/*
 * Handles the callbacks of a network request whose result type is String, logging the status code
 * and message on error and on success. Each of the four callbacks first runs the same check on the
 * shared GuardState. While a listener is set, a mode of "0" to "4" reports 1 to it. Any other mode
 * drops the listener under GuardState.lock, so every later check in any callback does nothing
 * until something sets the listener again.
 */
package app.coupon.evaluate.callback

import guard.GuardState
import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.business.evalate.ad.EvaluateTaskDialogPresenter

class EvaluateTaskListener(presenter: EvaluateTaskDialogPresenter?) : NetCallback<String> {
    override fun onError(url: String, code: Int, message: String) {
        // Guard check: known modes report to the listener, anything else clears it
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // Code and message are joined with no separator, so code 500 with message "fail" logs as
        // "500fail" under the tag "EvaluateTaskDialogPresenter".
        logDefault("EvaluateTaskDialogPresenter", "$code$message")
    }

    override fun onSuccess(url: String, code: Int, data: String?, message: String) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        val body = data as String?
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        // Success logs in the same code-then-message form as onError, under the same tag.
        logDefault("EvaluateTaskDialogPresenter", "$code$message")
    }

    override fun onComplete(url: String) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
    }

    override fun onStart(url: String) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
    }

}
