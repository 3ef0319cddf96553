/*
 * Account balance and fare breakdown for one business line. Every amount is a Double that defaults
 * to 0.0, so a missing field reads as zero. The gift-card flag is read through
 * isGiftCardCanPayService, which runs the GuardState check first and then returns the stored
 * value.
 */
package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.GuardState

@Keep
class BalanceBean : BaseEntity() {
    /**
     * 账户余额
     */
    var balance: Double = 0.0
    /**
     * 可用余额
     */
    var availableBalance: Double = 0.0
    /**
     * 业务线
     */
    var businessLine: Int = 0

    var actualFare: Double = 0.0

    var deductCost: Double = 0.0

    var additionalFee: Double = 0.0

    var giftCurrency: Double = 0.0

    var couponMoney: Double = 0.0

    var amountPayed: Double = 0.0

    @get:JvmName("isGiftCardCanPayService")
    var giftCardCanPayService = false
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
