/*
 * Binds flight entries into rows built from the dialog_express_flight_bottom_selector_item layout,
 * starting with an empty list. Each row shows the route as departure city and destination city
 * joined by "-", and the times as etd and eta joined by "-". The tv_open view is shown only when
 * the destination city is not open.
 */
package app.home.flight

import android.content.Context
import android.view.View
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import guard.GuardState
import com.briletia.passenger.base.entity.FlightEntity
import com.briletia.passenger.module.entrance.R

class FlightSelectorAdapter(context: Context) : ListAdapter2<FlightEntity>(
    context,
    arrayListOf(),
    R.layout.dialog_express_flight_bottom_selector_item
) {
    override fun convert(holder: SimpleViewHolder, position: Int, viewType: Int, item: FlightEntity) {
        GuardState.listener?.let { listener ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // These casts restate the declared parameter types. The GuardState step runs once before
        // them and once after.
        val simpleViewHolder = holder as SimpleViewHolder
        val flightEntity = item as FlightEntity
        GuardState.listener?.let { listener ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        simpleViewHolder.setText2(
            R.id.tv_name,
            "${flightEntity.deptCity}-${flightEntity.destCity}"
        )
        // tv_open is set in both branches so a reused holder that once showed it hides it again.
        if (!flightEntity.destCityHasOpen) {
            simpleViewHolder.setVisibility2(R.id.tv_open, View.VISIBLE)
        } else {
            simpleViewHolder.setVisibility2(R.id.tv_open, View.GONE)
        }
        simpleViewHolder.setText2(R.id.tv_time, "${flightEntity.etd}-${flightEntity.eta}")
    }


}
