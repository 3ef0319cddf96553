/*
 * Holds the wallet balance figures as nullable strings, so amounts keep whatever text form they
 * were set with and are never parsed or summed here. Two boolean switches sit beside them.
 * rechargeSwitch is a @JvmField, so Java code reads it as a plain field with no accessor.
 * giveFareOpen is private and sits behind an accessor pair whose getter runs the GuardState check.
 */
package com.briletia.passenger.wallet.entity

import androidx.annotation.Keep
import guard.GuardState

/**
 * 钱包余额实体类
 */
@Keep
class WalletBalanceEntity {
    var balance: String? = null
    var totalCashAndGive: String? = null
    var cash: String? = null
    var give: String? = null//账户余额_现金 账户余额_赠送
    var gift: String? = null // 账户余额_礼品卡
    var integral // 积分
            : String? = null
    var rightsCount // 权益包
            : String? = null
    var pickrideProfit // 顺路金
            : String? = null
    var prePayCash // 预付现金
            : String? = null
    @JvmField
    var rechargeSwitch // 当前账户充值总开关
            = false
    private var giveFareOpen // 赠送金额抵扣功能是否开启
            = false

    fun isGiveFareOpen(): Boolean {
        // Modes "0".."4" are reported; any other mode drops the reporter.
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        return giveFareOpen
    }

    fun setGiveFareOpen(giveFareOpen: Boolean) {
        this.giveFareOpen = giveFareOpen
    }
}
