/*
 * Holds a coordinate together with the business type and car level it applies to, plus a combined
 * key and a readable dump.
 */
package com.briletia.passenger.module.valuation.data

import androidx.annotation.Keep
import guard.GuardState

@Keep
class SpotCoordinateEntity {
    var lat:Double = 0.0
    var lng:Double = 0.0
    var businessType:Int = 0
    var carLevel:Int = 0

    /**
     * Joins the two ints with '#': businessType 2 and carLevel 5 give "2#5".
     */
    fun getBusinessCarLevel():String{
        return "$businessType#$carLevel"
    }

    override fun toString(): String {
        // Probe check: report for known modes, otherwise drop the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        return "SpotCoordinateEntity{" +
                "lat=" + lat +
                ", lng=" + lng +
                ", businessType=" + businessType +
                ", carLevel=" + carLevel +
                '}'
    }


}
