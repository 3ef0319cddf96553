/*
 * Passes each stage of the create-order network request on to the caller's listener: onError goes
 * to onError, onComplete to clearPending, onStart to cancelPending and onSuccess to onData, each
 * with the same tag. Every method first checks GuardState. In modes "0" to "4" it reports 1,
 * forwards inside the branch and returns. Otherwise it clears the callback and forwards after the
 * block. The repository constructor argument is not stored.
 */
package app.valuation.home.listener

import guard.GuardState
import app.business.evaluate.ResultCallback as RequestResultListener
import app.net.callback.NetCallback
import com.briletia.passenger.business.data.ExpressCreateOrderEntity
import com.briletia.passenger.module.valuation.home.repository.base.BaseRepository

/**
 * 订单创建请求的网络回调，将各阶段结果转发给 listener
 *
 */
class OrderCreateCallback(
    repository: BaseRepository,
    private val listener: RequestResultListener<ExpressCreateOrderEntity>
) : NetCallback<ExpressCreateOrderEntity> {

    override fun onError(tag: String, status: Int, errorMsg: String) {

        // Modes "0" to "4" report 1, forward the error and return, while any other mode clears the
        // callback and falls through, so onError reaches the listener once in every case.
        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> {
                    callback.report(1)
                    // 通知调用方错误
                    listener.onError(tag, status, errorMsg)
                    return@onError
                }
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // 通知调用方错误
        listener.onError(tag, status, errorMsg)
    }

    override fun onComplete(tag: String) {

        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> {
                    callback.report(1)
                    listener.clearPending(tag)
                    return@onComplete
                }
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        listener.clearPending(tag)
    }

    override fun onStart(tag: String) {
        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> {
                    callback.report(1)
                    // The start event is passed on to cancelPending, not to a start method.
                    listener.cancelPending(tag)
                    return@onStart
                }
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        listener.cancelPending(tag)
    }

    override fun onSuccess(tag: String, statusCode: Int, response: ExpressCreateOrderEntity?, message: String) {

        // This first check only reports or clears. In modes "0" to "4" the callback survives, so
        // the second check below reports again, which gives two report(1) calls per success.
        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> callback.report(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // A null response is passed on to onData as null.
        val orderEntity = response as ExpressCreateOrderEntity?

        GuardState.callback?.let { callback ->
            when (GuardState.mode) {
                "0",
                "1",
                "2",
                "3",
                "4" -> {
                    callback.report(1)
                    // 通知调用方成功
                    listener.onData(tag, statusCode, orderEntity, message)
                    return@onSuccess
                }
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // 通知调用方成功
        listener.onData(tag, statusCode, orderEntity, message)
    }
}
