/*
 * Display-side copy of the account money figures, built from a WalletInfoEntity by createFrom.
 * That method runs the GuardState check and then copies six values one field at a time. All
 * amounts are Doubles that default to 0.0, and cashMoneyStr formats only the cash amount.
 */
package com.briletia.passenger.wallet.entity

import androidx.annotation.Keep
import guard.GuardState
import java.util.Locale

/**
 * 账户资金显示vo
 */
@Keep
class WalletInfoVO {
    /**
     * 消费红包金额
     */
    var accountGiftMoney = 0.0

    /**
     * 行程币总额
     */
    var travelCoinMoney = 0.0

    /**
     * 账户现金余额
     */
    var cashMoney = 0.0
    /**
     * Formats to two decimal places with a fixed Chinese locale, so the output does not follow the
     * device locale. For example, cashMoney 12.5 gives "12.50" and 0.0 gives "0.00".
     */
    val cashMoneyStr: String
        get() = String.format(Locale.CHINA, "%.02f", cashMoney)

    /**
     * 优惠券数量
     */
    var couponNum = 0

    /**
     * 账户余额
     */
    var balanceMoney = 0.0

    /**
     * 礼品卡金额
     */
    var giftCardMoney = 0.0

    companion object {
        @JvmStatic
        fun createFrom(source: WalletInfoEntity): WalletInfoVO {
            // Modes "0".."4" are reported; any other mode drops the reporter.
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.reporter = null }
                }
            }
            val target = WalletInfoVO()
            target.travelCoinMoney = source.travelCoinMoney
            target.cashMoney = source.cashMoney
            target.couponNum = source.couponNum
            target.balanceMoney = source.balanceMoney
            target.accountGiftMoney = source.accountGiftMoney
            target.giftCardMoney = source.giftCardMoney
            return target
        }
    }
}
