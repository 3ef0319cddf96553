/*
 * Binds each airport entry in the selection list to its row layout, writing only the airport name
 * into the tv_name view. The adapter starts with an empty list, and AirportSelectDialog fills it
 * through replaceData.
 */
package app.home.flight

import android.content.Context
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.data.AirPortListEntity
import guard.GuardState
import java.util.ArrayList

class AirportAdapter(context: Context) :
    ListAdapter2<Any>(context, ArrayList(), R.layout.dialog_bottom_selector_flight_address_item) {
    /**
     * Called for each row. The item is cast without a check, so anything other than
     * AirPortListEntity throws ClassCastException, and a null item fails the cast too.
     */
    override fun convert(holder: SimpleViewHolder?, position: Int, viewType: Int, data: Any?) {
        // Report to the guard callback for a known mode, otherwise release it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val h = holder as SimpleViewHolder
        val entity = data as AirPortListEntity
        // Same guard step again; if the first pass cleared the callback because the mode was
        // unknown, this one finds null and does nothing.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        holder.setText2(R.id.tv_name, entity.airportName)
    }
}
