/*
 * Advance-payment data for chartered trips, carrying SDK and pay type strings and a password-free
 * flag. Unlike AdvancePayEntity, it extends BaseEntity as well as Serializable. Its isNoSecret
 * getter runs the GuardState check before returning the flag.
 */
package com.briletia.passenger.pay.entity

import guard.GuardState
import java.io.Serializable

class CharteredAdvancePayEntity : BaseEntity(), Serializable {

    var sdk: String? = null

    var payType: String? = null

    @get:JvmName("isNoSecret")
    var noSecret: Boolean = false
        get() {
            // 监视器状态检查：模式有效时上报，否则清除监视器
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            return field
        }

}
