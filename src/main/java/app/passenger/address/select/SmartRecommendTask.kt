/*
 * Requests smart-recommend top points for a city when run. An inactive view stops it, and an
 * invalid city falls back to showing the given addressList. Otherwise a request built from the
 * city is sent, and SmartRecommendCallback handles the reply with the same presenter, list, city
 * and latLng.
 */
package app.passenger.address.select

import app.log.logDefault
import app.net.client.NetRequestHandler
import app.order.util.ActivityNavigator
import app.util.CommonHelper
import app.util2.JsonUtils2
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 智能推荐异步任务.
 * 视图不可用时不做任何事; 城市无效时直接展示已有地址列表.
 */
class SmartRecommendTask(
    val presenter: SelectDestPresenterV2,
    val city: CityInfo,
    val addressList: ArrayList<AddressEntity>,
    val latLng: T3LatLng
) : Runnable {
    override fun run() {
        checkPendingGuard()
        if (!presenter.isViewActive()) {
            return
        }
        if (!ActivityNavigator.isValidCity(city)) {
            logDefault(
                "SelectDestPresenterV2", "getSmartRecommendTopPointsTop -> " +
                    CommonHelper.newStringBuilder("invalid city: ").append(JsonUtils2.toJson(city)).toString()
            )
            // The fallback shows the list without requesting anything.
            presenter.showAddressList(addressList)
            return
        }
        logDefault(
            "SelectDestPresenterV2", "getSmartRecommendTopPointsTop -> " +
                JsonUtils2.toJson(city)
        )
        val requestMap =
            ModelNetMap("passenger/v1/point/getSmartRecommendTopPointsTop", presenter.netGroup)
        // amapCityCode takes city.cityCode, while cityCode takes city.adCode.
        requestMap.put("amapCityCode", city.cityCode)
        requestMap.put("cityCode", city.adCode)
        // Coordinates come from city.latLng, which throws if null. The latLng field is used only
        // by the callback.
        requestMap.put("latitude", city.latLng!!.lat)
        requestMap.put("longitude", city.latLng!!.lng)
        requestMap.put("pointType", 2)
        NetRequestHandler.getProvider(null).request(
            requestMap,
            SmartRecommendCallback(presenter, addressList, city, latLng)
        )
    }
}
