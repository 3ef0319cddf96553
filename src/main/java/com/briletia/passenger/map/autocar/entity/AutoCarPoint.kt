/*
 * Holds a map point's address, area, H3 and coordinate data as mutable fields, with @Keep so
 * shrinking leaves them intact. Coordinates come from two string pairs: the private lat and lng
 * set through setLat and setLng, and the public latitude and longtitude. getLat and getLng parse
 * these to doubles, trying the private pair first and falling back to 0.0.
 */
package com.briletia.passenger.map.autocar.entity

import android.text.TextUtils
import androidx.annotation.Keep
import guard.GuardState

@Keep
class AutoCarPoint {
    var adCode: Any? = null
    var address: String? = null
    var addressDetail: String? = null
    var areaCode: String? = null
    var areaId: String? = null
    var bizType = 0
    var cityCode: String? = null
    var h3Address: String? = null
    var h3Address10: String? = null

    var latitude: String? = null

    var longtitude: String? = null
    var poiId: String? = null
    var pointType = 0
    /**
     * Null or unparseable text gives 0.0 instead of throwing, because the exception from !! is
     * caught along with the number format error.
     */
    private fun convertToDouble(data: String?): Double {
        // 模式有效时通知监听者，否则清除监听
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        return try {
            data!!.toDouble()
        } catch (e: Exception) {
            0.0
        }
    }

    private var lat: String? = null
    private var lng: String? = null


    fun getLat(): Double {
        // A value is used only if it is non-empty and parses above zero, so lat "-12.5" or "abc"
        // falls back to latitude; if both fail, the result is 0.0.
        return if (!TextUtils.isEmpty(lat) && convertToDouble(lat) > 0.0) {
            convertToDouble(lat)
        } else if (!TextUtils.isEmpty(latitude) && convertToDouble(latitude) > 0.0) {
            convertToDouble(latitude)
        } else {
            0.0
        }
    }

    fun setLat(lat: String?) {
        this.lat = lat
    }

    fun getLng(): Double {
        // Same order as getLat: lng first, then longtitude, then 0.0.
        return if (!TextUtils.isEmpty(lng) && convertToDouble(lng) > 0.0) {
            convertToDouble(lng)
        } else if (!TextUtils.isEmpty(longtitude) && convertToDouble(longtitude) > 0.0) {
            convertToDouble(longtitude)
        } else {
            0.0
        }
    }

    fun setLng(lng: String?) {
        this.lng = lng
    }
}
