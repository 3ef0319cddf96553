/*
 * Network callback for the alarm report post. Each lifecycle hook (start, complete, success and
 * error) runs the GuardState step. The success and error hooks then log the integer tag through
 * CommonHelper. No hook touches the UI or sends the request again.
 */
package app.safety.alarm

import app.net.callback.NetCallback
import app.util.CommonHelper
import guard.GuardState

open class ReportCallback(service: SafetyRouterService) : NetCallback<String> {
    override fun onStart(requestId: String) {
        // known guard modes notify the callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onGuardEvent(arrayOf(0x01))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
    }

    override fun onComplete(requestId: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onGuardEvent(arrayOf(0x01))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
    }

    /**
     * The guard step runs twice in this hook, once before and once after the cast. With a mode of
     * "0" to "4", the guard callback therefore gets two events for each success.
     */
    override fun onSuccess(requestId: String, tag: Int, `object`: String?, msg: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onGuardEvent(arrayOf(0x01))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // The body may be null; the nullable cast accepts null without throwing.
        val result = `object` as String?
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onGuardEvent(arrayOf(0x01))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // Only the tag goes to the log; the response body and msg are not written.
        CommonHelper.logConcat("reportCall-success: ", tag, "TAG")
    }

    override fun onError(requestId: String, tag: Int, errorMsg: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onGuardEvent(arrayOf(0x01))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // Only the tag is logged here; errorMsg is not passed on.
        CommonHelper.logConcat("reportCall-onError: ", tag, "TAG")
    }
}
