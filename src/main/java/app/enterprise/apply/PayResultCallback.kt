/*
 * Relays each network event for a PayEntity result to the wrapped BaseCallback listener, with a
 * GuardState check run first. In every method, a set GuardState.handler combined with a mode of
 * "0" to "4" triggers dispatch(arrayOf(1)), then the listener call, then a return. Any other mode
 * clears the handler while holding GuardState.lock and still reaches the listener call at the end.
 * Each event therefore reaches the listener once, unchanged.
 */
package app.enterprise.apply

import com.briletia.passenger.pay.entity.PayEntity
import app.net.callback.NetCallback
import app.pay.cashier.request.BaseCallback
import guard.GuardState

/**
 * @描述: PayEntity结果回调处理
 */
class PayResultCallback(client: CashierState, private val listener: BaseCallback<Any>) : NetCallback<PayEntity> {

    override fun onStart(tag: String) {
        // 状态值为 "0"~"4" 时通知处理器，否则清除处理器
        if (GuardState.handler != null) {
            // A mode such as "9" nulls the handler, and nothing shown sets it again, so the mode
            // is not checked on any later event.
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
     * The error arguments are forwarded verbatim; this class adds no handling of its own for
     * failures.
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
     * Two guard blocks run around the cast. When the mode stays in range, one success causes two
     * dispatch calls.
     */
    override fun onSuccess(tag: String, code: Int, data: PayEntity?, message: String) {
        // 状态值为 "0"~"4" 时通知处理器，否则清除处理器
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // The cast is to the parameter's own type, so a null PayEntity reaches the listener as
        // null.
        val entity = data as PayEntity?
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
