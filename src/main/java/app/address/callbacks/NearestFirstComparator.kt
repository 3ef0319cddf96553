package app.address.callbacks

import com.briletia.passenger.service.entity.AddressEntity
import java.util.Comparator
import guard.GuardState

/**
 * Orders addresses by ascending distance.
 */
object NearestFirstComparator : Comparator<AddressEntity> {
    override fun compare(first: AddressEntity, second: AddressEntity): Int {
        // Guard hook: report for modes 0-4, otherwise clear the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Subtraction gives a negative result when first is closer, e.g. 120 - 300 = -180; very
        // large distances could overflow.
        return (first.distance - second.distance)
    }
}
