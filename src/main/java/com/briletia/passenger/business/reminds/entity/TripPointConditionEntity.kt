/*
 * Carries a trip point's display condition. Reading isNeedShow first runs the check against
 * GuardState, then returns the stored flag unchanged.
 */
package com.briletia.passenger.business.reminds.entity

import androidx.annotation.Keep

import guard.GuardState

@Keep
open class TripPointConditionEntity {
    var condition: String? = null
    var conditionType = 0
    var displayType = 0
    var isNeedShow = false
        get() {
            // Known states are reported to the guard callback, any other state drops it
            if (GuardState.callback != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        // The callback is cleared under GuardState.lock, so later reads skip the
                        // check while it stays null.
                        GuardState.callback = null
                    }
                }
            }
            return field
        }
}
