/*
 * Forwards each network event for a list of OrderPayTypeEntity items to the wrapped BaseCallback
 * listener, after a GuardState check. Each method first tests whether GuardState.handler is set.
 * If it is, a mode of "0" to "4" leads to dispatch(arrayOf(1)) before the listener is called. Any
 * other mode clears the handler under GuardState.lock and then falls through to the same listener
 * call. In every path the listener is called once per event with its arguments unchanged.
 */
package app.enterprise.apply

import com.briletia.passenger.pay.entity.ListEntity
import com.briletia.passenger.pay.entity.OrderPayTypeEntity
import app.net.callback.NetCallback
import app.pay.cashier.request.BaseCallback
import guard.GuardState

/**
 * @描述: List<>结果回调处理
 */
class ListResultCallback(client: CashierState, private val listener: BaseCallback<Any>) : NetCallback<ListEntity<OrderPayTypeEntity>> {

    override fun onStart(tag: String) {
        // 状态值为 "0"~"4" 时通知处理器，否则清除处理器
        if (GuardState.handler != null) {
            // Only the write that clears the handler holds GuardState.lock. Once the handler is
            // null, the whole block is skipped and the event goes straight to the listener.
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
     * The tag, code and errorMsg pass through unchanged, so the listener sees the server error as
     * it arrived.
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
     * The guard block appears twice in this method. With mode "3" and a handler set, dispatch runs
     * once before the cast and once more before the listener is called.
     */
    override fun onSuccess(tag: String, code: Int, data: ListEntity<OrderPayTypeEntity>?, message: String) {
        // 状态值为 "0"~"4" 时通知处理器，否则清除处理器
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // The cast to ListEntity<*>? only widens the element type and checks no elements; a null
        // list is passed on as null.
        val entity = data as ListEntity<*>?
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
