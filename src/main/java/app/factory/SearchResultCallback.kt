/*
 * Forwards one route-calculation result to an RxJava emitter as a single item followed by
 * completion. A disposed emitter receives nothing.
 */
package app.factory

import app.callback.ResultCallback
import app.location.LocationEvent
import io.reactivex.ObservableEmitter
import monitor.Monitor

class SearchResultCallback(private val emitter: ObservableEmitter<Any>) : ResultCallback<Any?> {
    override fun call(any: Any?) {
        // This is a non-null cast: a null argument, or one that is not a LocationEvent, throws
        // here instead of reaching the emitter as an error.
        val aMapNaviResult = any as LocationEvent
        // Known modes report to the monitor listener, any other mode detaches it
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }

        if (!emitter.isDisposed) {
            emitter.onNext(aMapNaviResult)
            emitter.onComplete()
        }
    }
}
