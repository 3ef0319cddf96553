/*
 * Takes a string result for the express-call presenter and parses it into the presenter's pathInfo
 * after the guard handshake. It then resets the map when a map service exists and hands the parsed
 * path, both addresses and the options to the presenter's route evaluation.
 */
package app.express.call.callback

import app.map.marker.CallWaitMapFragment
import app.map.spot.MapUtils
import guard.PendingRequestHolder
import app.util2.Action1
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import com.briletia.passenger.service.entity.AddressEntity

class CallAddressAction(
    private val presenter: ExpressCallPresenter,
    private val routeList: ArrayList<*>,
    private val startAddress: AddressEntity,
    private val endAddress: AddressEntity,
    private val options: List<*>
) : Action1<String> {
    override fun call(o: String?) {
        val presenter = presenter
        val routeList = routeList
        val startAddress = startAddress
        val endAddress = endAddress
        val options = options
        // The cast is non-null, so a null result throws here before any state changes.
        val s = o as String
        // Signal the pending guard in modes "0".."4", otherwise drop it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // pathInfo is stored on the presenter first, because handleRouteEvaluate reads it back
        // from there.
        presenter.pathInfo = presenter.parsePathInfo(s)
        val mapRequestService = presenter.mapRequestService
        if (mapRequestService != null) {
            // Any map service that is not a CallWaitMapFragment makes this cast throw.
            val mapFragment = mapRequestService as CallWaitMapFragment
            mapFragment.map?.clear()
            // Markers are cleared even for an empty route list; only a non-empty list turns on
            // route search and replaces the map's addresses.
            if (MapUtils.isNotEmpty(routeList)) {
                mapFragment.needRouteSearch = true
                @Suppress("UNCHECKED_CAST")
                mapFragment.addresses = routeList as ArrayList<AddressEntity>
            }
        }
        presenter.handleRouteEvaluate(
            presenter.pathInfo,
            startAddress,
            endAddress,
            options,
            true
        )
    }
}
