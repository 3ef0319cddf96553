/*
 * Runs when the remove-trip dialog is dismissed. It builds a "passenger/v3/route/remove" request
 * for the given TripEntity, tagged with the presenter's netGroup. It sends the request through the
 * NetRequestHandler provider, and TripDeleteCallback, which holds the presenter and entity,
 * handles the response. This listener does not dismiss the dialog itself.
 */
package app.order.trip.callback

import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.order.entity.TripEntity
import com.briletia.passenger.order.tripv2.TripFragment
import com.briletia.passenger.order.tripv2.TripPresenter
import app.net.client.NetRequestHandler
import monitor.Monitor

class RemoveRouteDialogListener(
        private val fragment: TripFragment,
        private val entity: TripEntity)
    : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // hand the call to the monitor handler, or drop a handler with an unknown mode
        if (Monitor.handler != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.handler = null }
            }
        }
        // The cast throws if the fragment's presenter is not a TripPresenter.
        val presenter = fragment.presenter as TripPresenter
        if (Monitor.handler != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.handler = null }
            }
        }

        val map = ModelNetMap("passenger/v3/route/remove", presenter.netGroup)
        // The server's orderUuid parameter is filled from the entity's routePlanUuid.
        map.put("orderUuid", entity.routePlanUuid)
        map.put("bizType", entity.bizType)
        map.put("expandBizLine", entity.expandBizLine)

        val excutor = NetRequestHandler.getProvider(null)
        // The presenter and entity go with the callback, so the response can be applied to this
        // particular trip.
        excutor.request(map, TripDeleteCallback(presenter, entity))
    }
}
