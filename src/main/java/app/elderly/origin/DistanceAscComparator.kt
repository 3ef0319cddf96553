/*
 * Orders AddressEntity values by ascending distance, and the companion's INSTANCE is the
 * comparator that OriginListConsumer passes to Collections.sort. Each comparison first runs the
 * shared pending-request check.
 */
package app.elderly.origin

import guard.PendingRequestHolder
import com.briletia.passenger.service.entity.AddressEntity

class DistanceAscComparator : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        // Both casts throw ClassCastException if either argument is not an AddressEntity.
        val left = a as AddressEntity
        val right = b as AddressEntity

        // 模式为 0-4 时上报待处理请求，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The result is negative when left is nearer: distances 300 and 1200 give -900, so left
        // sorts first.
        return left.distance - right.distance
    }

    companion object {
        val INSTANCE = DistanceAscComparator()
    }
}
