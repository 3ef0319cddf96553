/*
 * Serializable carrier of a route's status codes, destination and advance-payment data. Only
 * payInAdvance has a custom getter: it runs the PendingRequestHolder check before returning the
 * stored flag, and the check never changes that flag.
 */
package com.briletia.passenger.order.entity

import androidx.annotation.Keep
import java.io.Serializable
import guard.PendingRequestHolder

@Keep
class RouteStatusEntity : Serializable {
    var mainStatus = 0
    var subStatus = 0
    var businessType = 0
    var routeStatus = -1
    var bizType = 0
    var destAddress: String? = null
    var advancePaymentStatus // 预付状态
            = 0
    var advanceSerial // 预付流水号
            : String? = null

    /*
     * 是否是预付单
     */
    @get:JvmName("isPayInAdvance")
    var payInAdvance = false
        get() {
            // 存在状态时：模式为 0-4 则上报，否则清空状态
            val state = PendingRequestHolder.state
            if (state != null) {
                // Mode must equal one of the five strings exactly; any other mode value, such as
                // "5", takes the clearing branch.
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> state.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }
}
