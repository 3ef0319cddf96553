/*
 * Runs on the main looper after RecentAddressLoader and asks the server for smart-recommended
 * points around the city's location. The locally built entries are handed to
 * RecommendAddressCallback together with the request, or posted straight to the presenter when the
 * city is not valid.
 */
package app.address

import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import app.net.client.NetRequestHandler
import app.order.util.ActivityNavigator
import app.log.logDefault

internal class SmartRecommendRunnable(
    private val presenter: CommonAddressPresenter,
    private val cityInfo: CityInfo,
    private val entries: ArrayList<AddressEntity>
) : Runnable {
    override fun run() {
        // Known guard modes dispatch to the registered callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // When the view is not active, nothing is posted or requested and the local entries are
        // dropped.
        if (presenter.isViewActive()) {
            if (!ActivityNavigator.isValidCity(cityInfo)) {
                logDefault("CommonAddressPresenter",
                    "getSmartRecommendTopPointsTop -> invalid city: $cityInfo")
                // An invalid city still gets the local history list, so the screen is filled
                // without the network call.
                presenter.postAddresses(entries)
                return
            }

            val req = ModelNetMap("passenger/v1/point/getSmartRecommendTopPointsTop",
                presenter.netGroup)

            // 城市编码
            req.put("amapCityCode", cityInfo.cityCode)
            // The request's cityCode field carries the city's adCode, while amapCityCode carries
            // its cityCode.
            req.put("cityCode", cityInfo.adCode)
            // latLng is forced with !!, so a valid city without coordinates throws here before any
            // request is sent.
            req.put("latitude", cityInfo.latLng!!.lat)
            req.put("longitude", cityInfo.latLng!!.lng)
            req.put("pointType", 2)
            // The callback receives the presenter, the local entries and the city, so the response
            // is handled with the same data built in RecentAddressLoader.
            NetRequestHandler.getProvider(null)
                .request(req,
                    RecommendAddressCallback(
                        presenter,
                        entries,
                        cityInfo
                    ))
        }
    }
}
