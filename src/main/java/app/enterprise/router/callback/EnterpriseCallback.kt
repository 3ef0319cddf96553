/*
 * Abstract result callback for enterprise requests. Subclasses must implement onError and
 * onSuccess. onStart and onComplete are optional hooks whose default bodies only run the shared
 * GuardState check. onError accepts a null message but onSuccess requires one, so implementers
 * must handle missing error text.
 */
package app.enterprise.router.callback

import guard.GuardState

/**
 * 请求回调类
 *
 * @param <T> 返回结果
 */
abstract class EnterpriseCallback<T> {


    /** 请求开始时调用 */
    open fun onStart(requestTag: String) {
        // The check reports arrayOf(1) in modes "0" to "4". Any other mode clears
        // GuardState.callback under its lock.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.report(arrayOf(1))
                    // Both the early return and the fall-through after clearing end the method. A
                    // subclass that overrides onStart without calling super skips only this check.
                    return
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
    }

    /** 请求结束时调用 */
    open fun onComplete(requestTag: String) {
        // This is the same check as onStart, so an override of onComplete that does not call super
        // also drops it.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.report(arrayOf(1))
                    return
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
     * 请求失败时调用，如果请求失败.
     * 回调函数会带回错误信息
     *
     * @param message 错误信息
     */
    abstract fun onError(requestTag: String, code: Int, message: String?)

    /**
     * 当请求被成功处理时，结果会传回此方法
     *
     * @param resultBean 网络请求结果
     */
    abstract fun onSuccess(requestTag: String, code: Int, resultBean: T?, message: String)

}
