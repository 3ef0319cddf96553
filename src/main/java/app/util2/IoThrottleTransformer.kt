/*
 * Limits an Observable to the first item in each 500 ms window, subscribes to the upstream on
 * RxJava's io scheduler and delivers items on the Android main thread; apply reports to
 * CallMonitor first.
 */
package app.util2

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import monitor.CallMonitor

object IoThrottleTransformer :
    ObservableTransformer<Any, Any> {
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        // 通知调用监控，模式无效时移除监听
        if (CallMonitor.listener != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.listener?.onCall(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.listener = null
                }
            }
        }
        // throttleFirst passes an item and drops the rest for 500 ms: taps at 0, 200 and 600 ms
        // let through the first and third.
        return upstream.throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
