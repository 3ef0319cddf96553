/*
 * Receives nearby addresses and, unless it is called again too soon, asks the backend through
 * passenger/v1/orderSelectDrink for a selection at the given location. Non-empty type codes from
 * the addresses are joined into a single "|" separated string. A throttle timestamp is kept in a
 * static field on DalraVanGoingPresenter, so every instance of this callback shares it. The
 * request also carries the presenter's route-plan UUID and the order's city code, and
 * DrinkSelectCallback handles the response.
 */
package app.express.ongoing.detail

import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import com.briletia.passenger.service.entity.AddressEntity
import app.callback.ResultCallback
import app.common.AppCommonUtils
import app.log.logDefault
import app.net.client.NetRequestHandler
import probe.ProbeState
import kotlin.math.abs

class OrderSelectDrinkAction(
    private val presenter: DalraVanGoingPresenter,
    private val location: T3LatLng
) : ResultCallback<List<AddressEntity>?> {
    override fun call(addresses: List<AddressEntity>?) {
        // Probe hook: report while a known mode is set, otherwise detach the probe
        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
        // The cast widens the element type so that null entries can be filtered out explicitly
        // below, and a null list becomes an empty list.
        val result = addresses as List<AddressEntity?>?

        val drinkList = result?.mapNotNull { addressEntity ->
            if (addressEntity != null && AppCommonUtils.isNotEmpty(addressEntity.typeCode)) {
                addressEntity.typeCode
            } else {
                null
            }
        } ?: mutableListOf()

        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
        // For example, ["A", "B"] becomes "A|B". When there are no codes the value is null, and
        // that null is still put into the request.
        val regionIds =
            if (drinkList.isNotEmpty()) drinkList.joinToString("|", prefix = "", postfix = "") else null
        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
        val now = System.currentTimeMillis()
        // Any two calls within 500 ms count as too frequent, and abs also covers a clock that has
        // moved backwards. The timestamp is updated even when a call is skipped. For example, with
        // the last call at 1000 and this one at 1300, the call is skipped and the stored time
        // becomes 1300.
        val tooFrequent = abs(now - DalraVanGoingPresenter.lastLocateTime) <= 500L
        DalraVanGoingPresenter.lastLocateTime = now

        if (tooFrequent) {
            logDefault(
                "t3log_ongoing_DalraVanGoingPresenter",
                "getOrderSelectDrink -> [drinkTime <= 500], return."
            )
            return
        }

        logDefault(
            "t3log_ongoing_DalraVanGoingPresenter",
            "getOrderSelectDrink -> passenger/v1/orderSelectDrink"
        )

        // The endpoint is given as a relative path grouped under the presenter's netGroup.
        val modelNetMap = ModelNetMap(
            "passenger/v1/orderSelectDrink", presenter.netGroup
        )
        modelNetMap.put("orderUUID", presenter.ensureRoutePlanUuid())
        modelNetMap.put("startLongitude", location.lng)
        modelNetMap.put("startLatitude", location.lat)
        modelNetMap.put("nearbyPoiTypeCode", regionIds)
        modelNetMap.put("newCityCode", presenter.ensureOrderDetail().cityCode)

        NetRequestHandler
            .getProvider(null)
            .request(modelNetMap, DrinkSelectCallback(presenter))

    }

}
