/*
 * Mapping step that decodes the bitmap named by an OrderCarIconEntity, after the shared
 * pending-request step.
 */
package app.map.base2

import app.order.cache.OrderCarIconEntity
import app.util2.BitmapUtils
import io.reactivex.functions.Function
import guard.PendingRequestHolder

internal object ResponseBodyMapper : Function<Any, Any> {

    override fun apply(entity: Any): Any {
        // Any other input type throws ClassCastException.
        entity as OrderCarIconEntity
        val snapshot = OrderMapFragment.INITIAL_STATE
        // 模式0-4时上报待处理项，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending?.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // A null decode result throws NullPointerException through !!, so null is never passed
        // downstream.
        return BitmapUtils.decodeBitmap(entity.name)!!
    }
}
