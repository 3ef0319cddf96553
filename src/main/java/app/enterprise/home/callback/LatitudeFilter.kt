/*
 * Predicate that passes an AddressEntity only when its latitude is above zero; any other input
 * type makes the cast throw.
 */
package app.enterprise.home.callback

import com.briletia.passenger.service.entity.AddressEntity
import probe.Probe

/**
 * 描述：
 * 只放行纬度大于 0 的地址
 */
object LatitudeFilter : io.reactivex.functions.Predicate<Any> {
    override fun test(o: Any): Boolean {
        val entity = o as AddressEntity
        // 探针：模式为 0~4 时记录一次，否则清除记录器
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        // Longitude is not checked, so lat 1.0 with lng -5.0 passes.
        return entity.lat > 0
    }
}
