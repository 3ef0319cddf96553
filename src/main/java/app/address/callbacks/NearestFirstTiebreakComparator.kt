/*
 * Orders addresses by ascending distance by subtracting the second distance from the first; for
 * example, 120 and 300 give -180, so the closer address sorts first.
 */
package app.address.callbacks

import com.briletia.passenger.service.entity.AddressEntity
import java.util.Comparator
import guard.GuardState

object NearestFirstTiebreakComparator : Comparator<AddressEntity> {
    override fun compare(first: AddressEntity, second: AddressEntity): Int {
        // Guard hook: report for modes 0-4, otherwise clear the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Equal distances return 0, which leaves tie order to the sort; Collections.sort is stable
        // and keeps the input order.
        return (first.distance - second.distance)
    }
}
