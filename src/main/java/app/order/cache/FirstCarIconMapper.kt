/*
 * Rx mapper that reduces a query result list to its first element, or to null when the list is
 * empty.
 */
package app.order.cache

import io.reactivex.functions.Function
import probe.Probe

object FirstCarIconMapper : Function<List<MapCustomSpotEntity?>, MapCustomSpotEntity?> {
    @Throws(Exception::class)
    override fun apply(sources: List<MapCustomSpotEntity?>): MapCustomSpotEntity? {
        // 上报器存在时按模式上报，模式无效时清除上报器
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        // For [a, b] this returns a. The first element may itself be null, and it is returned as
        // it is.
        return if (sources != null && sources.isNotEmpty()) {
            sources[0]
        } else null
    }
}
