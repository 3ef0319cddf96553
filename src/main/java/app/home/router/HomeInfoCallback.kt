/*
 * Handles the result of a current-address lookup. When the address is present and its adCode is
 * non-empty, it sends a "common/v3/getHomeInfoGlobal" request carrying latitude, longitude, adCode
 * as "cityCode" and the address's own cityCode as "amapCityCode". A HomeInfoResultCallback built
 * with that adCode receives the reply.
 */
package app.home.router

import android.text.TextUtils
import app.business.weburl.HomeInfoResultCallback
import app.business.weburl.MenuCache
import app.callback.ResultCallback
import app.net.client.NetRequestHandler
import app.util.CommonHelper
import app.log.CommonUtils
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.service.entity.AddressEntity

object HomeInfoCallback : ResultCallback<Any?> {
    override fun call(result: Any?) {
        // A null result passes the cast and skips the request, but any other non-AddressEntity
        // value makes the cast throw.
        val address = result as AddressEntity?
        CommonUtils.hideDialog()
        CommonHelper.appendAddressAndLog(address, StringBuilder("getNetBusinessLine: "), "T3_Location")
        val menuListCache = MenuCache.menuListCache
        if (address != null && !TextUtils.isEmpty(address.adCode)) {
            val adCode = address.adCode
            val requestMap = ModelNetMap("common/v3/getHomeInfoGlobal", null)
            requestMap["lat"] = address.lat.toString() + ""
            requestMap["lng"] = address.lng.toString() + ""
            requestMap["cityCode"] = adCode
            requestMap["amapCityCode"] = address.cityCode
            NetRequestHandler.getInstance(null)
                .request(requestMap, HomeInfoResultCallback(adCode))
        }
    }
}
