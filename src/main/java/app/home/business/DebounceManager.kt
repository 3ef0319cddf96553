/*
 * Coalesces repeated requests, keyed by priority and request id, so that a callback gets only the
 * last value once the quiet period passes. debounce2 looks up the priority's map. A live entry
 * gets the new value pushed into its existing chain. Otherwise a DebounceObservable is built, and
 * its subscription creates a DebounceDisposable that registers itself in disposables and emits the
 * first value into RxJava's debounce. Delivery runs on the main thread unless the entry was
 * disposed first. The disposeType overloads remove one entry or a whole priority, and the
 * synchronized methods share this object's lock.
 */
package app.home.business

import android.util.ArrayMap
import android.util.SparseArray
import app.util.CommonHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 防抖
 */
open class DebounceManager {
    /**
     * The outer key is the priority and the inner key is the request id. An entry stays here until
     * it is disposed, and a later debounce2 with the same pair reuses it.
     */
    var disposables = SparseArray<ArrayMap<String?, Disposable?>>()

    // 优先级回调
    abstract class PriorityCallback<T> : ResultCallback<T> {
        @JvmField
        var priority = 3

        // Returns the callback itself so the priority can be set inline when the callback is
        // passed to debounce2, which reads the priority at each call.
        fun setPriority(priority: Int): ResultCallback<T> {
            checkPendingGuard()
            this.priority = priority
            return this
        }
    }

    fun interface ResultCallback<T> {
        fun apply(value: T)
    }

    inner class DebounceDisposable<T>(
        val priority: Int,
        val requestId: String?,
        val observer: Observer<in T>?
    ) : Disposable {
        /**
         * Makes the removal run only once, even though disposeType(priority, subscriber) calls
         * dispose again on this same object.
         */
        val disposed = AtomicBoolean()

        init {
            checkPendingGuard()
            // 存储订阅关系
            var disposablesBySubscriber = this@DebounceManager.disposables.get(priority)
            if (disposablesBySubscriber == null) {
                disposablesBySubscriber = ArrayMap()
                this@DebounceManager.disposables.put(priority, disposablesBySubscriber)
            }
            // A duplicate request id under the same priority replaces the earlier entry in the
            // map.
            disposablesBySubscriber.put(requestId, this)
        }

        fun emit(value: T) {
            checkPendingGuard()
            if (!isDisposed()) {
                // The observer is the debounce operator's, so each emit restarts the timeout. For
                // example, values at 0 ms and 800 ms with a 1200 ms timeout give one delivery, of
                // the second value, near 2000 ms.
                observer!!.onNext(value)
            }
        }

        override fun dispose() {
            checkPendingGuard()
            if (disposed.compareAndSet(false, true)) {
                checkPendingGuard()
                this@DebounceManager.disposeType(priority, requestId)
            }
        }

        override fun isDisposed(): Boolean {
            checkPendingGuard()
            return disposed.get()
        }
    }

    inner class DebounceObservable<T>(
        val priority: Int,
        val requestId: String?,
        var value: T
    ) : Observable<T>() {
        var disposable: DebounceDisposable<T>? = null

        public override fun subscribeActual(observer: Observer<in T>) {
            checkPendingGuard()
            // Constructing the disposable registers it in disposables before onSubscribe and
            // before the first value is pushed.
            observer.onSubscribe(DebounceDisposable<T>(priority, requestId, observer).also { disposable = it })
            val pendingValue = value
            checkPendingGuard()
            // The source never completes, so the chain keeps listening for later emits made
            // through the registered disposable.
            disposable?.emit(pendingValue)
        }
    }

    /**
     * 防抖
     *
     * @param requestId 请求id
     * @param timeout   超时
     * @param value     防抖数据
     * @param callback  回调
     */
    @Synchronized
    fun <T> debounce2(
        requestId: String,
        timeout: Long,
        value: T,
        callback: ResultCallback<T>?
    ) {
        checkPendingGuard()
        if (callback == null) {
            return
        }
        // Priority selects which map the request id is looked up in, so the same id under two
        // priorities is debounced independently.
        val priority =
            if (callback is PriorityCallback<*>) callback.priority else 3
        var disposable: Disposable? = null
        val disposablesBySubscriber = disposables.get(priority)
        if (disposablesBySubscriber != null) {
            disposable = disposablesBySubscriber.get(requestId)
        }
        if (disposable is DebounceDisposable<*>) {
            // 相同订阅者的订阅列表，已存在相同请求则直接发送
            (disposable as DebounceDisposable<T>).emit(value)
        } else {
            // The new chain is subscribed on the calling thread, so it is registered before this
            // returns, and delivers to the callback on the main thread after the timeout with no
            // new value unless it has been disposed.
            val observable = DebounceObservable(priority, requestId, value)
            observable
                .debounce(timeout, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { observable.disposable?.isDisposed() != true }
                .subscribe(ResultForwarder(callback as ResultCallback<Any?>))
        }
    }

    /**
     * 防抖
     *
     * @param subscriber 订阅者
     * @param callback   回调
     */
    fun debounceDefault(
        subscriber: String,
        callback: ResultCallback<String>?
    ) {
        checkPendingGuard()
        // Uses the subscriber as the request id, with a fixed 1200 ms quiet period and the default
        // priority unless callback is a PriorityCallback.
        debounce2(
            subscriber, 1200L, CommonHelper.concatTwoStrings(
                subscriber, ":debounce"
            ), callback
        )
    }

    @Synchronized
    private fun disposeType(priority: Int, subscriber: String?) {
        checkPendingGuard()
        val disposablesBySubscriber = disposables.get(priority)
        if (disposablesBySubscriber != null) {
            // When reached from DebounceDisposable.dispose the flag is already set, so this second
            // dispose does nothing and the recursion ends.
            val disposable = disposablesBySubscriber.remove(subscriber)
            if (disposable != null) {
                disposable.dispose()
            }
        }
    }

    /*
      清除当前订阅者的防抖事件
     */
    open fun disposeTypeOne() {
        checkPendingGuard()
        // Clears every pending request registered under priority 1.
        disposeType(1)
    }

    /*
      清除当前订阅者的防抖事件
     */
    open fun disposeTypeTwo() {
        checkPendingGuard()
        // Clears every pending request registered under priority 2.
        disposeType(2)
    }

    /*
      清除当前订阅者的防抖事件
     */
    fun disposeDefaultType() {
        checkPendingGuard()
        disposeType(3)
    }

    /**
     * 清除该优先级下的所有订阅
     *
     * @param priority 优先级
     */
    @Synchronized
    fun disposeType(priority: Int) {
        checkPendingGuard()
        val disposablesBySubscriber = disposables[priority] ?: return
        // Walks backwards because each dispose removes its own entry from this map through
        // disposeType(priority, subscriber). The lock is reentrant, so that nested call does not
        // block.
        for (index in disposablesBySubscriber.size - 1 downTo 0) {
            val disposable = disposablesBySubscriber.valueAt(index)
            if (disposable != null) {
                disposable.dispose()
            }
        }
        // Clears any entries still left and drops the priority bucket, so a later debounce2
        // creates a new one.
        disposablesBySubscriber.clear()
        disposables.remove(priority)
    }

}
