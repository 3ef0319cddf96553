/*
 * Maps a passenger history result into an Iterable for RxJava. The value passes through unchanged
 * after the shared pending-state step.
 */
package app.valuation.expresspass

import guard.PendingRequestHolder
import com.briletia.passenger.base.entity.vo.PassengerVO
import io.reactivex.functions.Function

internal object PassHistoryListMapper : Function<Any, Iterable<PassengerVO>> {
    override fun apply(t: Any): Iterable<PassengerVO> {
        // The cast runs first, so a non-List value throws before the pending state is touched.
        // Element types are not checked here.
        val historyList = t as List<PassengerVO>
        // Known mode: hand the pending state a value; otherwise clear it under the lock
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The same list instance is returned, not a copy.
        return historyList
    }
}
