/*
 * Relays the events of an AdvanceResultEntity request to an optional presenter callback, and syncs
 * the shared PendingRequestHolder guard before each one. If stateCode is "0" to "4", the guard
 * receives update(arrayOf(1)); any other value clears the guard under PendingRequestHolder.lock.
 * The presenter sees onStart, then either onSuccess(null) or onFail.
 */
package app.pay.express.advance

import app.net.callback.NetCallback
import guard.PendingRequestHolder
import com.briletia.passenger.pay.entity.AdvanceResultEntity
import java.net.HttpURLConnection

/**
 * 提前支付的网络请求回调
 */
class AdvanceEntityCallback(request: PrepayCheckRequest,
                            private val presenterCallback: PrepayRequest.Callback?) :
    NetCallback<AdvanceResultEntity> {
    override fun onStart(tag: String) {
        // 状态为 0~4 时通知守卫，否则清除守卫
        if (PendingRequestHolder.guard != null) {
            // stateCode is matched as a String, so a value such as "5" or "10" takes the else
            // branch and drops the guard.
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        presenterCallback?.onStart()
    }

    override fun onSuccess(tag: String, code: Int, result: AdvanceResultEntity?, msg: String) {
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
            // This block runs only if the first block kept the guard. With stateCode still in "0"
            // to "4", the guard then gets a second update(arrayOf(1)) during one onSuccess.
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guard = null
                }
            }
        }
        // result is never read here, so any HTTP 200 counts as success whatever the body holds.
        if (code == HttpURLConnection.HTTP_OK) {
            presenterCallback?.onSuccess(null)
        } else {
            // For example, code 500 comes here: onError runs the guard step again and then reports
            // onFail, never onSuccess.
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
     * onComplete forwards nothing to the presenter; it only repeats the guard step.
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
