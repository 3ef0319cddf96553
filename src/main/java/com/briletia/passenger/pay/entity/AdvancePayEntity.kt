/*
 * Serializable advance-payment data that holds the SDK, pay type, settlement id and mini-app id as
 * nullable strings. It also holds a password-free flag whose getter, exposed to Java as
 * isNoSecret, runs the GuardState check before returning the stored value.
 */
package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.GuardState
import java.io.Serializable

@Keep
class AdvancePayEntity : Serializable {
    var sdk: String? = null

    var payType: String? = null

    var settlementID: String? = null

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

    var cmbMiniAppId: String? = null
}
