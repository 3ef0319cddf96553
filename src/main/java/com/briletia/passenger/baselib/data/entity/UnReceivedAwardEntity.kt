/*
 * Describes a member's coupon award: ids, an unreceived flag and the deductible amount. The flag's
 * getter, exposed to Java as isUnreceived(), runs the shared GuardState check before returning.
 */
package com.briletia.passenger.baselib.data.entity

import guard.GuardState
import java.io.Serializable

/*
 * @ Description : 优惠券实体
 */
class UnReceivedAwardEntity : Serializable {

    // 优惠券id
    var uuid: String? = null

    // 用户id
    var memberId: String? = null

    //是否未领取
    var unreceived: Boolean = false
        @JvmName("isUnreceived")
        get() {
            // 已知模式下上报状态，否则清除监听
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            // This defaults to false when the field was never set.
            return field
        }

    /**
     * 付费时可抵扣的金额,优惠券金额
     */
    var exchangeAmount: Int? = null
}
