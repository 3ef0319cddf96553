/*
 * Holds one city's code, area code, name and center point as mutable nullable fields, and toString
 * renders them in a CityInfo{...} form.
 */
package com.briletia.passenger.module.entity

import com.t3.common.map.entity.T3LatLng
import guard.GuardState

class CityInfo(//城市编码
    var cityCode: String?, //城市区域码
    var adCode: String?, //城市名称
    var cityName: String?, //当前城市中心点
    var latLng: T3LatLng?
) {

    override fun toString(): String {
        // notify the guard callback for a known mode, otherwise clear it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Null fields print as the word null; for example, a null cityCode gives cityCode='null',
        // and latLng uses its own toString.
        return "CityInfo{" +
                "cityCode='" + cityCode + '\'' +
                ", adCode='" + adCode + '\'' +
                ", cityName='" + cityName + '\'' +
                ", latLng=" + latLng +
                '}'
    }
}
