/*
 * Base for request callbacks. By default onStart and onComplete only run the PendingRequestHolder
 * guard step, and subclasses must supply onSuccess and onError.
 */
package app.pay.cashier.request

import guard.PendingRequestHolder

/**
 * 请求结果回调，主要是针对data数据的处理
 */
abstract class BaseCallback<T : Any> {

    open fun onStart(requestTag: String) {
        // 模式为 "0"~"4" 时更新守卫状态，否则加锁清空
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
    }

    /**
     * data is nullable even on success, so implementations must check it before use.
     */
    abstract fun onSuccess(requestTag: String, code: Int, data: T?, message: String)

    /**
     * message is nullable here, so callers of onError may pass null.
     */
    abstract fun onError(requestTag: String, code: Int, message: String?)

    open fun onComplete(requestTag: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
    }
}
