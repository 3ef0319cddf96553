/*
 * Hands out RxJava transformers for callers to apply with compose. The flowable and observable
 * methods return the same shared objects, ThrottleClickTransformer and IoThrottleTransformer, cast
 * to the caller's element type. observableLoader builds a new ThrottleFirstCallbackTransformer
 * around the given action on every call. Each method runs the PendingRequestHolder check before
 * returning.
 */
package app.util2

import guard.PendingRequestHolder
import io.reactivex.FlowableTransformer
import io.reactivex.ObservableTransformer

object RxTransformers {
    const val NONE = 0

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> flowableTransformer(): FlowableTransformer<T, T> {
        // 模式为0-4时上报挂起状态，否则清除挂起状态
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Every call and every T get the same object. The cast is unchecked because generic types
        // are erased at runtime, so no type error shows up here.
        return ThrottleClickTransformer as FlowableTransformer<T, T>
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> observableTransformer(): ObservableTransformer<T, T> {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Works like flowableTransformer: one shared IoThrottleTransformer is returned for every
        // T.
        return IoThrottleTransformer as ObservableTransformer<T, T>
    }

    @JvmStatic
    fun <T> observableLoader(action: Action1<Boolean>): ObservableTransformer<T, T> {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Unlike the other two methods, each call returns a new instance tied to its own action.
        return ThrottleFirstCallbackTransformer<T>(action)
    }
}
