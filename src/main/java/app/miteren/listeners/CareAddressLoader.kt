/*
 * Builds a request for the care address list of a chosen city and sends it only when the passenger
 * is logged in. The city info supplies the area code and coordinates. The fragment passed in
 * supplies the presenter, its network group and the origin coordinates, which go to
 * RecommendPointCallback with the reply. Each call first runs the ProbeState check: a receiver in
 * modes "0" to "4" gets onProbe, and in any other mode it is cleared under ProbeState.lock.
 */
package app.miteren.listeners

import android.text.TextUtils
import app.callback2.ServiceRouter
import app.net.client.NetRequestHandler
import app.passenger.core.module.address.select.miteren.DestInputHandler
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.entity.CityInfo
import probe.ProbeState
import java.util.HashMap

/**
 * Loads the care address list for the city picked on the elderly destination page.
 */
class CareAddressLoader(val context: SelectMiteRenFragment) : DestInputHandler {

    override fun loadCareAddresses(info: CityInfo?) {
        // Known probe modes notify the receiver, any other mode detaches it
        ProbeState.receiver?.let { receiver ->
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> receiver.onProbe(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.receiver = null }
            }
        }
        // A null city ends the call after the first probe check, before the history list is
        // touched.
        if (info == null) return

        val zero: Int = SelectMiteRenFragment.DEFAULT_ZERO
        ProbeState.receiver?.let { receiver ->
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> receiver.onProbe(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.receiver = null }
            }
        }
        // The history list is cleared here, so it stays empty if the area code check below stops
        // the call or the user is not logged in.
        context.historyListView.showHistoryAddress(null)
        val p = context.presenter!!
        val cityCode = info.cityCode
        val adCode = info.adCode
        val latLng = info.latLng
        val originLatLng = context.config!!.originLatLng

        // A null or empty adCode returns here and sends no request.
        if (TextUtils.isEmpty(adCode)) return

        val params = HashMap<String, Any>(8)
        // The adCode, not cityCode, goes under the "cityCode" key; cityCode reaches only the
        // callback. latLng!! throws if the city has an adCode but no coordinates.
        params["cityCode"] = adCode!!
        params["latitude"] = latLng!!.lat
        params["longitude"] = latLng.lng
        params["pointType"] = 2
        params.toString()

        if (ServiceRouter.isLoggedIn()) {
            ModelNetMap("passenger/v1/passengerAddress/careAddressList", p.netGroup).apply {
                putAllParam(params)
            }.also {
                NetRequestHandler.getInstance(null).request(it,
                    RecommendPointCallback(p, cityCode, adCode, originLatLng))
            }
        }
    }
}
