/*
 * Singleton comparator that puts nearer AddressEntity values first, working the same way as
 * DistanceAscComparator but declared as a Kotlin object rather than reached through a companion
 * instance.
 */
package app.elderly.origin

import guard.PendingRequestHolder
import com.briletia.passenger.service.entity.AddressEntity

object DistanceComparator : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        val first = a as AddressEntity
        val second = b as AddressEntity

        // 模式为 0-4 时上报待处理请求，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Distances 50 and 80 give -30, so first sorts ahead of second.
        return (first.distance - second.distance)
    }
}
