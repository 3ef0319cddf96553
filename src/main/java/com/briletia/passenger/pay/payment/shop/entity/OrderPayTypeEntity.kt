/*
 * Serializable description of one payment option: channel number, display name, optional discount
 * tags, a recommend flag and whether it is selected.
 */
package com.briletia.passenger.pay.payment.shop.entity

import androidx.annotation.Keep

import java.io.Serializable

import guard.GuardState

@Keep
class OrderPayTypeEntity : Serializable {
    constructor() {}
    /**
     * Sets only channel, name and selection; discountTags stays null and recommendFlag stays 0.
     */
    constructor(payChannel: Int, payName: String?, isChecked: Boolean) {
        this.payChannel = payChannel
        this.payName = payName
        this.isChecked = isChecked
    }

    var payChannel: Int = 0
    var payName: String? = null
    var discountTags: Array<String>? = null
    var recommendFlag: Int = 0
    var isChecked: Boolean = false
        get() {
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.reporter = null
                    }
                }
            }
            return field
        }
}
