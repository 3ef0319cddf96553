/*
 * Maps an emitted position to a lookup in the host's spot cache, running the shared
 * pending-request step on the way.
 */
package app.map.base2

import app.order.cache.SpotCacheRepository
import io.reactivex.functions.Function
import guard.PendingRequestHolder

internal class CityCodeFunction(
    private val host: OrderMapFragment,
    private val cityCode: String
) : Function<Any, Any> {

    override fun apply(position: Any): Any {
        // Input must be an Int, otherwise the cast throws ClassCastException.
        position as Int
        // 模式0-4时上报待处理项，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending?.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The cached entry is looked up by cityCode, not by the position.
        return (host.spotCacheRepository as SpotCacheRepository).findByOrderUuid(cityCode)
    }
}
