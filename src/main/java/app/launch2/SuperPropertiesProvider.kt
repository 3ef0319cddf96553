/*
 * Supplies the analytics SDK with dynamic properties: whether the user is logged in, and the city
 * of the current location. The city is an empty string when no location is stored.
 */
package app.launch2

import app.callback2.LocationStore
import app.callback2.ServiceRouter
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import org.json.JSONObject

object SuperPropertiesProvider : SensorsDataDynamicSuperProperties {

    override fun getDynamicSuperProperties(): JSONObject? {
        // 模式为 0~4 时提交挂起请求，否则清空
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        return try {
            val isLogin = ServiceRouter.isLoggedIn()
            val city = if (LocationStore.getUserCurrentLocation() != null)
                LocationStore.getUserCurrentLocation()!!.city else ""
            // Any exception while reading the login state or the location returns null instead of
            // a partial object.
            JSONObject().put("is_login", isLogin)
                .put("city", city)
        } catch (e: Exception) {
            null
        }
    }
}
