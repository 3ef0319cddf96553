/*
 * Handles the Boolean reply of the route-plan edit check that RoutePlanChecker sends for type 2,
 * and passes the outcome to an optional presenter callback. Before each event it syncs the shared
 * PendingRequestHolder guard. A stateCode of "0" to "4" sends update(arrayOf(1)); any other value
 * sets the guard to null under PendingRequestHolder.lock. The presenter sees onStart, then
 * onSuccess(null) or onFail.
 */
package app.pay.express.advance

import app.net.callback.NetCallback
import guard.PendingRequestHolder
import java.net.HttpURLConnection

class AdvancePayCallback(routePlanChecker: RoutePlanChecker,
                         private val presenterCallback: PrepayRequest.Callback?) :
    NetCallback<Boolean> {
    override fun onStart(tag: String) {
        // 状态为 0~4 时通知守卫，否则清除守卫
        if (PendingRequestHolder.guard != null) {
            // The match is on exact strings, so any stateCode outside "0" to "4" clears the guard.
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        // The presenter learns of the start only after the guard step has run.
        presenterCallback?.onStart()
    }

    /**
     * A non-200 code or a false result falls through to onError, so the presenter receives onFail.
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
            // If the block above cleared the guard, this check fails and nothing happens. If the
            // guard was kept, stateCode still in "0" to "4" sends a second update in the same
            // call.
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        // Success is HTTP 200 without a false (not editable) result; the presenter gets null in
        // place of the result.
        if (code == HttpURLConnection.HTTP_OK && result != false) {
            // Worked cases: code 200 with result true or null reaches this line. Code 200 with
            // false, or code 404 with true, goes to onError instead.
            presenterCallback?.onSuccess(null)
        } else {
            onError(tag, code, msg)
        }
    }


    /**
     * Reached on a network error or from onSuccess with a non-200 code or a false result.
     */
    override fun onError(tag: String, code: Int, msg: String) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        // When reached from onSuccess, the guard step has already run up to three times before
        // onFail.
        presenterCallback?.onFail()
    }

    /**
     * No presenter call happens here; only the guard step runs.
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
