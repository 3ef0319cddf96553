package app.belrilin

import com.briletia.passenger.baselib.view.birthday.BelriLinLayout
import io.reactivex.Observable
import io.reactivex.functions.Function
import probe.ProbeRegistry

/**
 * Maps each tick of an upstream Long stream to a burst of drop indices; the tick value itself is
 * ignored.
 */
class RainCountMapper(@JvmField val layout: BelriLinLayout) : Function<Long, Observable<Int>> {
    override fun apply(integer: Long): Observable<Int> {
        // report to the registered probe, or drop the probe when the mode is unknown
        if (ProbeRegistry.probe != null) {
            when (ProbeRegistry.mode) {
                "0", "1", "2", "3", "4" -> ProbeRegistry.probe!!.hit(arrayOf(1))
                else -> synchronized(ProbeRegistry.lock) { ProbeRegistry.probe = null }
            }
        }
        // Emits 0 until dropCount; a dropCount of zero yields an empty burst, and a negative one
        // makes range throw.
        return Observable.range(0, layout.dropCount)
    }
}
