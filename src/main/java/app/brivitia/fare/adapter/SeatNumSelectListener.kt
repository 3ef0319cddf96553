/*
 * Turns a radio choice into a seat count on one fare entry and refreshes that entry's row. Before
 * updating, it notifies the PendingRequestHolder callback for modes "0" to "4", or clears it under
 * the lock for any other mode.
 */
package app.brivitia.fare.adapter

import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import com.briletia.passenger.module.brivitia.view.RadioView
import guard.PendingRequestHolder

class SeatNumSelectListener constructor(
    private val carTypeAdapter: CarTypeAdapter2,
    private val fareEntity: CarDimensionFaresEntity,
    private val position: Int
) : RadioView.OnCheckedListener {

    fun onSeatNumSelected(type: Int) {
        // Notify a pending callback for the known modes, otherwise drop it
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0","1","2","3","4" -> {
                    PendingRequestHolder.callback.onEvent(arrayOf(1))
                    // Type 1 maps to 2 seats and any other type maps to 1; notifyItemChanged then
                    // rebinds only this row so it shows the new count.
                    fareEntity.seatNum = if (type == 1) 2 else 1
                    carTypeAdapter.notifyItemChanged(position)
                    return
                }
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }

        // Reached when no callback was set or when the else branch cleared it; the seat update is
        // the same as in the notifying branch.
        fareEntity.seatNum = if (type == 1) 2 else 1
        carTypeAdapter.notifyItemChanged(position)
    }
}
