/*
 * Adapts a spot whose coordinates are held as text to PolygonPoint, parsing latitude or longtitude
 * again on every read through convertToDouble, which runs the GuardState check first; pointName
 * and getBlockId both return empty strings.
 */
package com.briletia.passenger.map.entity

import androidx.annotation.Keep
import app.map.polygon.PolygonPoint
import guard.GuardState

@Keep
open class ReverseSpot : PolygonPoint {

    //目标点名称
    val pointName: String
        get() = ""

    private var latitude: String? = null

    private var longtitude: String? = null

    var areaId: String? = null

    private fun convertToDouble(doubleText: String?): Double {
        // 模式有效时通知回调，否则清除回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        var r: Double = 0.0
        try {
            r = doubleText!!.toDouble()
        } catch (ignored: Exception) {

        }
        return r
    }

    override fun getLatitude(): Double {
       return convertToDouble(latitude)
    }

    override fun getLongitude(): Double {
        return convertToDouble(longtitude)
    }

    fun getLongtitude(): Double {
        return convertToDouble(longtitude)
    }

    fun setLatitude(latitude: String?) {
        this.latitude = latitude
    }

    fun setLongtitude(longtitude: String?) {
        this.longtitude = longtitude
    }

    override fun getBlockId(): String? {
        return ""
    }
}
