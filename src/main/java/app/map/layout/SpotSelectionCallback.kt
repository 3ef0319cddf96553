/*
 * Copies a chosen CustomSpot's name, id and limit-stop flag onto the fragment, or clears those
 * three fields when the spot is null.
 */
package app.map.layout

import app.util2.Action1
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.map.fragment.SmartPointMapFragment
import guard.GuardState

class SpotSelectionCallback(val fragment: SmartPointMapFragment) : Action1<CustomSpot> {

    override fun call(t: CustomSpot?) {
        // Report to the guard observer, or drop it when the mode is unknown
        GuardState.observer?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.observer = null }
            }
        }
        // The run block below executes only for a null spot, so an earlier pick's values are not
        // left behind.
        t?.let {
            fragment.customTitle = it.pointName
            fragment.customId = it.pointId
            fragment.customSpot = it.isLimitStopFlag
        } ?: run {
            // Cleared title and id become empty strings rather than null.
            fragment.customTitle = ""
            fragment.customId = ""
            fragment.customSpot = false
        }
    }
}
