/*
 * Opens the fare rule for the fare entry captured at construction. The pending callback in
 * PendingRequestHolder is handled before the adapter call, and the click is logged through
 * SensorsDataAutoTrackHelper as the last step.
 */
package app.brivitia.fare.adapter

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.baselib.data.entity.CarDimensionFaresEntity
import guard.PendingRequestHolder

class FareSelectClickListener constructor(
    private val carTypeAdapter: CarTypeAdapter2,
    private val fareEntity: CarDimensionFaresEntity,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Notify a pending callback for the known modes, otherwise drop it
        if (PendingRequestHolder.callback != null) {
            // Each of the string modes "0" to "4" notifies the callback with a single-element
            // array holding 1; every other mode resets it to null inside
            // PendingRequestHolder.lock.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.callback.onEvent(arrayOf(1))
                }
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        carTypeAdapter.openFareRule(fareEntity, position)


        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
