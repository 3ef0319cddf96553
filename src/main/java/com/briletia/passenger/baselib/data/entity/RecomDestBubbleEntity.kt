/*
 * Carries a recommended destination whose coordinates arrive as strings and are parsed on each
 * read, with 0.0 on failure; getLatlng and isValidated build on those parsed values, and only
 * isValidated runs the GuardState check.
 */
package com.briletia.passenger.baselib.data.entity

import android.text.TextUtils
import androidx.annotation.Keep
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.BaseEntity
import guard.GuardState

/**
 * 推荐目的地气泡文案
 */
@Keep
class RecomDestBubbleEntity: BaseEntity() {

    /**
     * 地点名称
     */
    var address: String? = null

    /**
     * 地点详细地址
     */
    var addressDetail: String? = null

    /**
     *  纬度
     */
    private var lat: String? = null

    /**
     *  经度
     */
    private var lng: String? = null

    /**
     *  城市code
     */
    private var amapCityCode: String? = null

    /**
     * 城市code
     */
    var cityCode: String? = null

    /**
     * 城市名称
     */
    var cityName: String? = null

    fun getAmapCityCode(): String? {
        // TextUtils.isEmpty is true for null or "". The fallback is stored, so once it has been
        // copied in, later changes to cityCode no longer show here; a null cityCode is retried on
        // the next call.
        if (TextUtils.isEmpty(amapCityCode)) {
            amapCityCode = cityCode
        }
        return amapCityCode
    }

    fun setAmapCityCode(amapCityCode: String?) {
        this.amapCityCode = amapCityCode
    }

    fun getLat(): Double {
        var la = 0.0
        try {
            // A null lat throws from !! and text such as "abc" fails to parse; both are caught and
            // give 0.0, while "30.5" gives 30.5.
            la = lat!!.toDouble()
        } catch (ignored: Exception) {
        }
        return la
    }

    fun setLat(lat: String?) {
        this.lat = lat
    }

    fun getLng(): Double {
        var ln = 0.0
        try {
            ln = lng!!.toDouble()
        } catch (ignored: Exception) {
        }
        return ln
    }

    fun setLng(lng: String?) {
        this.lng = lng
    }

    fun getLatlng(): T3LatLng {
        return T3LatLng(getLat(), getLng())
    }

    /**
     * 地址是否有效
     */
    fun isValidated(): Boolean {
        // mode 为 0-4 时上报，否则清除 reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        // Only strictly positive coordinates pass, so a 0.0 from a failed parse makes the address
        // invalid even when address is set.
        return (!TextUtils.isEmpty(address)) && getLat() > 0.0 && getLng() > 0.0
    }
}
