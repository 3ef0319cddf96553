/*
 * Rx consumer that passes the data field of a received MapCustomSpotEntity on to the wrapped
 * callback.
 */
package app.order.cache

import app.util2.Action1
import io.reactivex.functions.Consumer
import probe.Probe

class CarIconInsertCallback(val callback: Action1<String?>) : Consumer<Any?> {
    override fun accept(orderCarIconEntity: Any?) {
        // A non-null item of another type throws ClassCastException here. A null item throws
        // NullPointerException at the !! below, so the callback is never called.
        val entity = orderCarIconEntity as MapCustomSpotEntity?
        // 上报器存在时按模式上报，模式无效时清除上报器
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        callback.call(entity!!.data)
    }
}
