/*
 * Forwards each network event for a String result to the wrapped BaseCallback listener, after a
 * GuardState check. In each method, if GuardState.handler is set and GuardState.mode is "0" to
 * "4", the handler gets dispatch(arrayOf(1)) and the listener is called before returning. Any
 * other mode clears the handler under GuardState.lock and still forwards the event. Every path
 * calls the listener once with the original tag, code and message.
 */
package app.enterprise.apply

import app.net.callback.NetCallback
import app.pay.cashier.request.BaseCallback
import guard.GuardState

/**
 * @描述: String结果回调处理
 */
class StringResultCallback(client: CashierState, private val listener: BaseCallback<Any>) : NetCallback<String> {

    override fun onStart(tag: String) {
        // 状态值为 "0"~"4" 时通知处理器，否则清除处理器
        if (GuardState.handler != null) {
            // With mode "1", the event is dispatched and forwarded. With mode "5", the handler
            // becomes null, and from then on this block is skipped for every event.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.handler.dispatch(arrayOf(1))
                    listener.onStart(tag)
                    return
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        listener.onStart(tag)
    }

    override fun onComplete(tag: String) {
        // 状态值为 "0"~"4" 时通知处理器，否则清除处理器
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.handler.dispatch(arrayOf(1))
                    listener.onComplete(tag)
                    return
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        listener.onComplete(tag)
    }

    /**
     * The code and errorMsg are forwarded as received; no retry or translation happens here.
     */
    override fun onError(tag: String, code: Int, errorMsg: String) {
        // 状态值为 "0"~"4" 时通知处理器，否则清除处理器
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.handler.dispatch(arrayOf(1))
                    listener.onError(tag, code, errorMsg)
                    return
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        listener.onError(tag, code, errorMsg)
    }

    /**
     * The guard block runs both before and after the cast, so an in-range mode gives two dispatch
     * calls for one success.
     */
    override fun onSuccess(tag: String, code: Int, data: String?, message: String) {
        // 状态值为 "0"~"4" 时通知处理器，否则清除处理器
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // The cast leaves the value as it is: a null string reaches the listener as null, and an
        // empty string stays empty.
        val entity = data as String?
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.handler.dispatch(arrayOf(1))
                    listener.onSuccess(tag, code, entity, message)
                    return
                }
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        listener.onSuccess(tag, code, entity, message)
    }
}
