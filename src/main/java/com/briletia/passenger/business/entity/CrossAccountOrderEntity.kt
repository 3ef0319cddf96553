/*
 * Holds one order listed across accounts: driver face, amounts, passenger and route identifiers,
 * and business type. Only orderSelf has a custom getter. That getter runs the GuardState check
 * (report when the mode is "0" to "4", otherwise clear the callback) and returns the stored flag
 * in every case.
 */
package com.briletia.passenger.business.entity

import androidx.annotation.Keep
import com.briletia.passenger.base.entity.BaseEntity
import guard.GuardState

@Keep
class CrossAccountOrderEntity : BaseEntity() {
    //司机头像
    var faceUrl: String? = null

    var serviceModel: Int = 0

    //订单创建时间
    var createTime: Long = 0

    //支付金额
    var payAmount: Double = 0.0

    var passengerUuid: String? = null

    //乘客手机号
    var passengerMob: String? = null

    //routePlanUuId
    var routePlanUuid: String? = null

    var routeNo: String? = null

    //是否为自己
    @get:JvmName("isOrderSelf")
    var orderSelf: Boolean = false
        get() {
            // 模式有效时上报，否则清除回调
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback.report(arrayOf(1))
                        return field
                    }
                }
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
            return field
        }

    var businessType: Int = 0//账单类型（业务线code）
}
