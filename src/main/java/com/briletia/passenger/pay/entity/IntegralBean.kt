/*
 * Holds a points-deduction quote: amounts, a deduction flag and a message. Reading the flag goes
 * through protectGetState, which checks the shared GuardState and may dispatch or clear its
 * pending request. It then returns the stored value unchanged.
 */
package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.GuardState

// 读取标识前先执行共享的状态检查
private fun protectGetState(value: Boolean): Boolean {
    // The value passed in is returned on every path. Only GuardState is affected.
    if (GuardState.pendingRequest != null) {
        when (GuardState.state) {
            "0", "1", "2", "3", "4" -> {
                // For states "0" to "4" the request is dispatched with the argument 1 and is left
                // pending, so the next read dispatches it again.
                GuardState.pendingRequest.dispatch(arrayOf(1))
                return value
            }
        }
        // In any other state the pending request is cleared under the shared lock.
        synchronized(GuardState.lock) {
            GuardState.pendingRequest = null
        }
    }
    return value
}

@Keep
open class IntegralBean : BaseEntity() {
    // 可用积分
    var availableIntegral = 0.0
    // 消耗积分
    var deductCost = 0.0
    // 使用后订单金额
    var actualPay = 0.0
    // 可用余额
    var availableBalance = 0.0
    // 余额
    var balance = 0.0
    // 附加费用
    var additionalFee = 0.0
    // 积分折抵标识
    private var integralDeductFlag = false
    var isIntegralDeductFlag: Boolean
        get() = protectGetState(integralDeductFlag)
        set(value) {
            integralDeductFlag = value
        }
    // 积分折抵标题描述
    var integralMsg: IntegralMessage? = null

    @Keep
    open class IntegralMessage : BaseEntity() {
        var key1: String? = null
        var key2: String? = null
        var msg: String? = null
    }
}
