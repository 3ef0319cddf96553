/*
 * Builds analytics event properties as a JSONObject and sends them through the SensorsDataAPI
 * shared instance. reportGisPoi, trackCouponSku and trackPage each fill a fresh object and pass it
 * to track2. track2, trackWithLocation and trackWithPrefix all lead into trackEvent, each with
 * different GPS and passenger-id flags. Only trackEvent adds location and login data and makes the
 * SDK call. Each entry point, including the instance getter, first runs the same GuardState step:
 * when a callback is set, modes "0" to "4" call check with [1], and other modes clear the callback
 * under GuardState.lock.
 */
package com.briletia.passenger.base.sensoranalytics

import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.common.AppCommonUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import guard.GuardState
import org.json.JSONException
import org.json.JSONObject

class SensorAnalyticsAPI {

    /**
     * SOURCE retention keeps this marker out of compiled classes, so only the compiler and tools
     * that read source can see it.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class EventType

    /**
     * 上报GisPoi
     */
    fun reportGisPoi(spm: String?, vararg ext: String) {
        // Known guard modes notify the callback; any other mode drops it
        val guardCallback = GuardState.callback
        if (guardCallback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guardCallback.check(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // org.json drops a key whose value is null, so a null spm leaves type_gis_spm absent.
        val properties = JSONObject()
        try {
            properties.put("type_gis_spm", spm)
            if (ext.size > 0) {
                // Extras are numbered by position: reportGisPoi("a.b", "x", "y") gives
                // {"type_gis_spm":"a.b","ext0":"x","ext1":"y"}.
                for (index in ext.indices) properties.put("ext$index", ext[index])
            }
        } catch (e: Exception) {
            // A failed put is only logged, and the event below still goes out with whatever keys
            // were already set.
            e.printStackTrace()
        }
        track2("Report_GisPoi", properties)
    }

    fun track2(eventName: String?, properties: JSONObject?) {
        val guardCallback = GuardState.callback
        if (guardCallback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guardCallback.check(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        trackEvent(eventName, properties, false, false)
    }

    fun trackWithLocation(eventName: String?, properties: JSONObject?, hasGps: Boolean) {
        val guardCallback = GuardState.callback
        if (guardCallback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guardCallback.check(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Location fields depend on hasGps, but this path never adds passenger_id.
        trackEvent(eventName, properties, hasGps, false)
    }

    fun trackEvent(
        eventName: String?,
        properties: JSONObject?,
        hasGps: Boolean,
        hasPassengerId: Boolean
    ) {
        val guardCallback = GuardState.callback
        if (guardCallback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guardCallback.check(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val guardCallback2 = GuardState.callback
        if (guardCallback2 != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guardCallback2.check(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // A non-null properties object from the caller is filled in place, so after the call it
        // also holds the added location and passenger keys.
        val jsonObject = properties ?: JSONObject()
        // The guard step above still runs for an empty name; only the property additions and the
        // SDK call are skipped.
        if (AppCommonUtils.isEmptyString(eventName)) return
        try {
            if (hasGps) {
                val userCurrentLocation = LocationStore.getUserCurrentLocation()
                // With no stored location, the event is sent without city, county, longitude or
                // latitude, rather than with empty values.
                if (null != userCurrentLocation) {
                    jsonObject.put("city", userCurrentLocation.city)
                    jsonObject.put("county", userCurrentLocation.adCode)
                    jsonObject.put(
                        "longitude",
                        userCurrentLocation.lng
                    )
                    jsonObject.put(
                        "latitude",
                        userCurrentLocation.lat
                    )
                }
            }
            if (hasPassengerId) {
                // passenger_id carries the login token from ServiceRouter, not a separate id
                // value.
                jsonObject.put("passenger_id", ServiceRouter.getLoginToken())
            }
        } catch (e: JSONException) {
            // A failed put is logged, and the event is still tracked with the keys added so far.
            e.printStackTrace()
        }
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject)
    }

    /**
     * 优惠券SKU相关的事件埋点
     *
     * @param eventControlID    事件控制ID
     * @param pageName          页面名称
     * @param couponPackageName 券包名称
     * @param skuCode           券SKU编号
     */
    fun trackCouponSku(
        eventControlID: String?,
        pageName: String?,
        couponPackageName: String?,
        skuCode: String?
    ) {
        val guardCallback = GuardState.callback
        if (guardCallback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guardCallback.check(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val properties = JSONObject()
        try {
            properties.put("page_name", pageName)
            properties.put("coupon_package_name", couponPackageName)
            properties.put("sku_code", skuCode)
            // This goes through track2, so coupon events get neither location nor passenger_id,
            // and the event name is eventControlID itself.
            track2(eventControlID, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 统计页面事件
     *
     * @param eventControlID 事件控制ID
     * @param pageName       页面名称
     */
    fun trackPage(eventControlID: String?, pageName: String?) {
        val guardCallback = GuardState.callback
        if (guardCallback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> guardCallback.check(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val properties = JSONObject()
        try {
            properties.put("page_name", pageName)
            // This is the same path as trackCouponSku but with only page_name; a null pageName
            // yields an event with no properties.
            track2(eventControlID, properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        val instance: SensorAnalyticsAPI
            get() {
                val guardCallback = GuardState.callback
                if (guardCallback != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> guardCallback.check(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // SingletonHolder's object is created on its first access, so every caller shares
                // one SensorAnalyticsAPI, while the guard step repeats on each get.
                return SingletonHolder.instance
            }

        /** Kotlin callers' form of [instance]. */
        @JvmName("getInstanceKt")
        fun getInstance(): SensorAnalyticsAPI = instance

        @JvmStatic
        fun trackWithPrefix(page: String, category: String?, properties: JSONObject?) {
            val guardCallback = GuardState.callback
            if (guardCallback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> guardCallback.check(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // The page loses its dots and gains a C_ prefix: page "home.main" with category
            // "Click" gives "C_homemainClick"; a null category appends the text "null".
            val eventControlID =
                "C_" + page.replace(".", "") + category
            // Unlike the other helpers here, this one asks for both location and passenger_id
            // fields.
            SensorAnalyticsAPI.instance.trackEvent(eventControlID, properties, true, true)
        }
    }

    object SingletonHolder {
        @JvmField
        val instance = SensorAnalyticsAPI()
    }
}
