/*
 * Holds a map coordinate together with a business type and car level in four mutable fields, and
 * builds a combined key and a debug string from them.
 */
package com.briletia.passenger.module.brivitia.data

import androidx.annotation.Keep

import guard.GuardState

@Keep
class SpotCoordinateEntity {
    /**
     * The defaults of 0.0 and 0 remain until a caller assigns real values.
     */
    var lat = 0.0
    var lng = 0.0
    var businessType = 0
    var carLevel = 0


    /**
     * Joins the two ints with '#'. For example, businessType 2 and carLevel 5 give "2#5".
     */
    fun getBusinessCarLevel(): String {
        return "$businessType#$carLevel"
    }

    override fun toString(): String {
        // guard check: report for a known mode, otherwise drop the reporter
        if (GuardState.reporter != null) {
            // Only modes "0" to "4" report. Any other mode clears the shared reporter, so every
            // later guard check skips its block.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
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
