/*
 * Builds the address list handed on for picking destination and pass points. The destination comes
 * first, followed by every passing point of the order whose status is 1, in the order stored. Each
 * address then takes its city code and city name from the matching entry of the supplied city
 * list. The matching key is the address's adCode, which for pass points is filled from the point's
 * own cityCode.
 */
package app.express.ongoing.detail

import com.briletia.passenger.base.entity.CityEntity
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.base.entity.vo.PassingPointsEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import com.briletia.passenger.service.entity.AddressEntity
import app.common.AppCommonUtils
import app.order.util.OrderTypes
import io.reactivex.functions.Function
import probe.ProbeState
import java.util.ArrayList

open class PassingPointsMapper(
    presenter: DalraVanGoingPresenter,
    private val entity: ExpressOrderDetailEntity?
) : Function<List<CityEntity?>?, List<AddressEntity?>?> {

    override fun apply(objCityList: List<CityEntity?>): List<AddressEntity?>? {
        // Probe hook: report while a known mode is set, otherwise detach the probe
        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
        val setPoiList = ArrayList<AddressEntity?>()
        // The destination goes first because the consumer removes index 0 as the destination.
        setPoiList.add(OrderTypes.getDestAddress(entity))

        val orderEntity: OrderEntity? = entity
        val passPointList = ArrayList<AddressEntity?>()

        if (orderEntity != null) {
            val points = orderEntity.passingPoints
            if (!AppCommonUtils.isEmpty(points)) {
                var index = 0
                val size = AppCommonUtils.sizeOrZero(points)

                while (index < size) {
                    val item: PassingPointsEntity? = AppCommonUtils.getItemOrNull(points, index)
                    // Points with any other status, and null entries, are skipped, while the
                    // original order of the rest is kept.
                    if (item != null && item.status == 1) {
                        val address = AddressEntity(item.lat, item.lon, item.address)
                        // The point's cityCode is stored as adCode, and adCode is the key matched
                        // against the city list below.
                        with(address) { adCode = item.cityCode; uid = item.poiId }
                        passPointList.add(address)
                    }
                    index++
                }
            }
        }

        setPoiList.addAll(passPointList)

        // Each address takes the first city whose cityCode equals its adCode. That city's
        // amapCityCode replaces the address's cityCode, and its name fills city. An empty adCode,
        // or no match, leaves the address as it is. For example, adCode "X" matched to a city with
        // cityCode "X" takes that city's amapCityCode and name.
        for (addr in setPoiList) {
            val ad = addr!!.adCode
            val city = if (!ad.isNullOrEmpty())
                objCityList?.firstOrNull { ad == it!!.cityCode }
            else null

            if (city != null) {
                addr.cityCode = city.amapCityCode
                addr.city = city.cityName
            }
        }

        return setPoiList
    }
}
