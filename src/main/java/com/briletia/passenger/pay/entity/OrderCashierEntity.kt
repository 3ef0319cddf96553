/*
 * Holds the cashier view of an order: fares, pay status, pay items, balance, points and coupon
 * data. Each boolean flag is a private field behind a public is-prefixed property. Its getter
 * passes the value through protectGetState, which may dispatch or clear GuardState's pending
 * request. Its setter writes the field without that check. Item, points-message and coupon details
 * are nested types.
 */
package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.GuardState

// 读取标识前先执行共享的状态检查
private fun protectGetState(value: Boolean): Boolean {
    val request = GuardState.pendingRequest
    // The stored value is returned on every path. A state from "0" to "4" dispatches the request
    // and leaves it pending. Any other state clears it.
    if (request != null) {
        when (GuardState.state) {
            "0", "1", "2", "3", "4" -> {
                request.dispatch(arrayOf(1))
                return value
            }
        }
        // Clearing takes the shared GuardState lock.
        synchronized(GuardState.lock) {
            GuardState.pendingRequest = null
        }
    }
    return value
}

@Keep
open class OrderCashierEntity : BaseEntity() {
    // 订单Uuid
    var orderUuid: String? = null
    // 车牌号
    var plateNum: String? = null
    // 司机姓名
    var driverName: String? = null
    // 实付金额
    var actualFare: Double = 0.toDouble()
    // 最终金额
    var finalFare: Double = 0.toDouble()
    // 支付状态
    var payStatus: Int = 0
    // 扩展数据
    var extendData: Any? = null
    // 专享券ID
    var couponId: String? = null
    // 支付项（即支付清单）
    var payItemList: List<OrderCashierItemEntity>? =
        null
    // 收银台类型
    var payDeskType: Int = 0

    // 可用积分
    var availableIntegral = 0.0
    // 可用余额
    var availableBalance = 0.0
    // 余额
    var balance = 0.0
    // 附加费用
    var additionalFee = 0.0

    // 可用余额消息
    var balanceMsg: String? = null
    // 积分折抵标题描述
    var integralMsg: IntegralMessage? = null
    // 专享券信息
    var couponVo: CouponEntity? = null

    // 是否即时支付
    var payInstant: Boolean? = null
    // 支付方式
    var payTypeList: IntArray? = null

    // 余额标识
    private var balanceFlag = false
    var isBalanceFlag: Boolean
        get() = protectGetState(balanceFlag)
        set(value) {
            balanceFlag = value
        }
    // 可用积分使用标识
    private var integralDeductFlag = false
    var isIntegralDeductFlag: Boolean
        get() = protectGetState(integralDeductFlag)
        set(value) {
            integralDeductFlag = value
        }
    // 专享券选中标识
    private var couponChecked = false
    var isCouponChecked: Boolean
        get() = protectGetState(couponChecked)
        set(value) {
            couponChecked = value
        }
    // 专享券折抵标识
    private var couponDeductFlag = false
    var isCouponDeductFlag: Boolean
        get() = protectGetState(couponDeductFlag)
        set(value) {
            couponDeductFlag = value
        }
    /**
     * This checked/deduct pair follows the same read-through-guard pattern as the coupon pair
     * above.
     */
    private var unWarriedArriveChecked = false
    var isUnWarriedArriveChecked: Boolean
        get() = protectGetState(unWarriedArriveChecked)
        set(value) {
            unWarriedArriveChecked = value
        }
    private var unWarriedArriveDeductFlag = false
    var isUnWarriedArriveDeductFlag: Boolean
        get() = protectGetState(unWarriedArriveDeductFlag)
        set(value) {
            unWarriedArriveDeductFlag = value
        }
    // 是否预付
    private var prePay = false
    var isPrePay: Boolean
        get() = protectGetState(prePay)
        set(value) {
            prePay = value
        }
    /**
     * As an inner class, each item needs an enclosing OrderCashierEntity instance to be
     * constructed. Its flag getters use the same file-level guard.
     */
    @Keep
    open inner class OrderCashierItemEntity : BaseEntity() {
        // 项标题
        var itemTitle: String? = null
        // 金额
        var itemFee: String? = null

        // 颜色标识
        private var itemColorFlag = false
        var isItemColorFlag: Boolean
            get() = protectGetState(itemColorFlag)
            set(value) {
                itemColorFlag = value
            }
        // 扩展数据
        var extendData: Any? = null
        // 排序位置
        var sort: Int = 0
        // 更多标识
        private var itemMoreFlag = false
        var isItemMoreFlag: Boolean
            get() = protectGetState(itemMoreFlag)
            set(value) {
                itemMoreFlag = value
            }
    }
    /**
     * This is a separate type from IntegralBean.IntegralMessage even though the fields match, so
     * values of one cannot be assigned to the other.
     */
    @Keep
    open class IntegralMessage : BaseEntity() {
        var key1: String? = null
        var key2: String? = null
        var msg: String? = null
    }
    @Keep
    open class CouponEntity : BaseEntity() {
        // 专享券ID
        var couponId: String? = null
        // 折抵金额
        var decutionAmount: String? = null
        // 第三方渠道列表
        var thirdChannelList: IntArray? = null
        // 可用券类型，默认 1
        var useCouponType: Int = 1
        // 可用专享券数
        var couponCount: Int = 0
    }
}
