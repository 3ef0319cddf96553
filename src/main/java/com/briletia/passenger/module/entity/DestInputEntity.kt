/*
 * Carries the state of one destination input: its city, typed text, chosen address and three
 * display flags. cityName reads through to the city, and the three boolean getters run the guard
 * check before returning their stored value.
 */
package com.briletia.passenger.module.entity

import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

class DestInputEntity {
    /**
     * This has no initializer, so each constructor must set it, and both do.
     */
    var cityInfo: CityInfo?
    var text: String? = null
    var address: AddressEntity? = null
    /**
     * The defaults are not hidden, enabled and clickable until a caller changes them.
     */
    var isHideAddPoint = false
        get() {
            // notify the guard callback for a known mode, otherwise clear it
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            return field
        }
    var isEnabled = true
        get() {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            return field
        }
    var isClickable = true
        get() {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            return field
        }

    /**
     * This leaves address and text null.
     */
    constructor(cityInfo: CityInfo?) {
        this.cityInfo = cityInfo
    }

    constructor(cityInfo: CityInfo?, address: AddressEntity?) {
        this.cityInfo = cityInfo
        this.address = address
    }

    /**
     * This is recomputed on every read and is null when either cityInfo or its cityName is null.
     */
    val cityName: String?
        get() = if (cityInfo != null) cityInfo!!.cityName else null
}
