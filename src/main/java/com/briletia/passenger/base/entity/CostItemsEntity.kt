/*
 * Holds one fee line of a cost breakdown, with text amounts, a sort key and a deduction flag whose
 * getter first runs the GuardState hook step.
 */
package com.briletia.passenger.base.entity

import androidx.annotation.Keep
import guard.GuardState

@Keep
class CostItemsEntity {
    var item: String? = null
    var cost: String? = null
    var color: Boolean? = null
    var isDeductible: Boolean = false
        get() {
            // let the guard hook react, or detach it for an unknown mode
            if (GuardState.hook != null) {
                // If mode is outside "0" to "4", the hook is cleared under GuardState.lock, so
                // later reads skip this whole branch.
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.hook.trigger(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.hook = null }
                }
            }
            return field
        }
    var sort: Int = 0
    var adjustFare: String? = null //写调价或减免的金额
    var preCost: String? = null
}
