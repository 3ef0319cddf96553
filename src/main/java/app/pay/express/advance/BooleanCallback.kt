/*
 * Receives the Boolean reply of the route-plan check that RoutePlanChecker sends for types 1 and
 * 3, and turns it into onStart, then onSuccess(null) or onFail, on an optional presenter callback.
 * Each event first syncs the shared PendingRequestHolder guard. A stateCode of "0" to "4" calls
 * update(arrayOf(1)); any other value nulls the guard inside PendingRequestHolder.lock.
 */
package app.pay.express.advance

import app.net.callback.NetCallback
import guard.PendingRequestHolder
import java.net.HttpURLConnection

class BooleanCallback(checker: RoutePlanChecker,
                      private val presenterCallback: PrepayRequest.Callback?) :
    NetCallback<Boolean> {
    override fun onStart(tag: String) {
        // 状态为 0~4 时通知守卫，否则清除守卫
        if (PendingRequestHolder.guard != null) {
            // Exact string matching means any stateCode except "0" to "4" removes the guard.
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    // Only this write is done under the lock; the null check and the update call
                    // are outside it.
                    PendingRequestHolder.guard = null
                }
            }
        }
        presenterCallback?.onStart()
    }

    /**
     * A non-200 code or a false result is passed on to onError, so the presenter sees onFail
     * rather than onSuccess.
     */
    override fun onSuccess(tag: String, code: Int, result: Boolean?, msg: String) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }

        //先判断在处理
        if (PendingRequestHolder.guard != null) {
            // This second check sees the result of the first. A cleared guard skips the block,
            // while a kept guard with stateCode in "0" to "4" is updated again.
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        // Success is HTTP 200 without a false (check not passed) result. The presenter gets null,
        // not the Boolean.
        if (code == HttpURLConnection.HTTP_OK && result != false) {
            // For example, code 200 with result null is treated as a pass here, the same as true.
            presenterCallback?.onSuccess(null)
        } else {
            // onError repeats the guard step and then calls onFail, so a failed check never
            // reaches onSuccess.
            onError(tag, code, msg)
        }
    }

    override fun onError(tag: String, code: Int, msg: String) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        presenterCallback?.onFail()
    }

    /**
     * onComplete sends nothing to the presenter; it only runs the guard step.
     */
    override fun onComplete(tag: String) {

        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
    }

}
