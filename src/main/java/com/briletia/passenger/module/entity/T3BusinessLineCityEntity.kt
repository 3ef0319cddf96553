/*
 * Holds a city picked from a pinyin-indexed list, with its code, name, id and center. The name is
 * the value the index base class is given, and it is also the only field that decides equality.
 */
package com.briletia.passenger.module.entity

import app.index.base.PinyinIndexBean
import guard.GuardState

open class T3BusinessLineCityEntity : PinyinIndexBean() {
    var cityCode: String? = null
    var cityName: String? = null
    var cityUUID: String? = null
    var amapCityCode: String? = null
    var center: String? = null
    /**
     * The pinyin index target is the city name, so a city with a null name hands null to the base
     * class.
     */
    override fun getTarget(): String? = cityName

    override fun equals(other: Any?): Boolean {
        // Hand the call to the guard handler for a known mode, otherwise drop the handler.
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        // A reference match returns true at once, before any field is compared.
        if (this === other) return true
        // Equality needs the exact same runtime class, so a subclass instance never equals a base
        // instance. Only cityName is compared: two cities with different codes but the same name
        // are equal, and two null names are also equal.
        return if (other == null || javaClass != other.javaClass) false else cityName == (other as T3BusinessLineCityEntity?)!!.cityName
    }
}
