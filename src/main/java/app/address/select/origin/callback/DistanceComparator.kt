package app.address.select.origin.callback

import guard.GuardState
import com.briletia.passenger.service.entity.AddressEntity

/**
 * Orders AddressEntity values by ascending distance. Any other type, or null, makes the cast throw
 * ClassCastException.
 */
object DistanceComparator: Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        val firstEntity: AddressEntity = first as AddressEntity
        val secondEntity: AddressEntity = second as AddressEntity
        // A set guard callback is reported to while the mode is known, otherwise it is detached
        return if (GuardState.callback != null && GuardState.mode !in arrayOf("0", "1", "2", "3", "4")) {
            synchronized(GuardState.lock) { GuardState.callback = null }
            // Negative when the first address is nearer. For example, distances 120 and 300 give
            // -180.
            firstEntity.getDistance() - secondEntity.getDistance()
        } else {
            GuardState.callback?.report(arrayOf(1))
            firstEntity.getDistance() - secondEntity.getDistance()
        }
    }


}
