/*
 * Holds one place as mutable properties: coordinates that default to 0.0, city and address text,
 * two integer type codes that default to 0, and three nullable region codes. Before building its
 * text form, toString runs the same GuardState check used across these files.
 */
package com.briletia.passenger.module.entity

import com.briletia.passenger.base.entity.BaseEntity
import guard.GuardState

open class SmartHistoryEntity : BaseEntity()
{
    var longitude = 0.0
    var cityName: String? = null
    var latitude = 0.0
    var addressName: String? = null
    var addressDetail: String? = null
    var pointType = 0
    var recommendType = 0
    var cityCode: String? = null
    var amapCityCode: String? = null
    var areaCode: String? = null
    /**
     * Only seven fields go into the string: cityCode, amapCityCode and areaCode are left out. Null
     * text prints as the word null inside the quotes, e.g. cityName='null'.
     */
    override fun toString(): String
    {
        // Hand the call to the guard handler for a known mode, otherwise drop the handler.
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        return "SmartHistoryEntity{" +
                "longitude=" + longitude +
                ", cityName='" + cityName + '\'' +
                ", latitude=" + latitude +
                ", addressName='" + addressName + '\'' +
                ", addressDetail='" + addressDetail + '\'' +
                ", pointType=" + pointType +
                ", recommendType=" + recommendType +
                '}'
    }
}
