/*
 * Serializable record of a payment method to be signed on behalf of the user, with a channel, a
 * signing status, a sort position and a first-binding flag. Only the flag's getter runs the
 * GuardState check. The other values are plain properties that default to 0.
 */
package com.briletia.passenger.wallet.entity

import androidx.annotation.Keep
import guard.GuardState
import java.io.Serializable

/**
 * 代签约支付方式的实体
 */
@Keep
class PaySignEntity : Serializable {
    /**
     * 是否为首次绑定
     */
    private var fisrtFlag = false

    fun isFisrtFlag(): Boolean {
        // Modes "0".."4" are reported; any other mode drops the reporter.
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        return fisrtFlag
    }

    fun setFisrtFlag(fisrtFlag: Boolean) {
        this.fisrtFlag = fisrtFlag
    }

    /**
     * 支付方式的类型
     */
    var payChannel = 0
    /**
     * 签约状态
     */
    var status = 0
    /**
     * 签约在列表中的排序
     */
    var sort = 0
}
