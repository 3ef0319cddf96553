/*
 * Holds the enterprise cashier data: fare amounts, balance and points figures, coupon id, payment
 * types, amount rows and a points message. Each Boolean flag getter, here and in PayItem, passes
 * its value through showlog. showlog checks GuardState.mode, then either reports through
 * GuardState.reporter or clears it, and always returns the flag unchanged. This file has its own
 * private showlog with the same body as the other entity files, so all of them act on the same
 * shared GuardState.
 */
package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.GuardState

/**
 * 读取标志位前检查守护状态：状态码为 "0".."4" 时上报，否则清除上报器。
 */
private fun showlog(value: Boolean): Boolean {
    // When no reporter is set, the flag is returned with no other effect.
    if (GuardState.reporter != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.reporter.report(arrayOf(1))
                return value
            }
        }
        // Reached only for a mode outside "0" to "4". The reporter is cleared under the lock, so
        // every later read skips reporting.
        synchronized(GuardState.lock) {
            GuardState.reporter = null
        }
    }
    return value
}

@Keep
class EnterpriseCashierEntity : BaseEntity() {
    /**
     * 用车计划uuid
     */
    var routePlanUuid: String? = null

    /**
     * 车牌号
     */
    var plateNum: String? = null

    /**
     * 指定司机
     */
    var driverName: String? = null

    /**
     * 金额
     */
    var finalFare = 0.0

    /**
     * 支付的金额
     */
    var actualFare = 0.0

    /**
     * 余额剩余
     */
    var balanceTotal = 0.0

    /**
     * 积分剩余金额
     */
    var availableIntegral = 0.0

    /**
     * 补贴加额金额
     */
    var additionalFee = 0.0

    /**
     * 余额支付(元)
     */
    var availableBalance = 0.0
    /**
     * Plain string with no getter logic.
     */
    var balanceMsg: String? = null

    /**
     * 勾选余额支付
     */
    var isPrePay = false
        get() = showlog(field)

    /**
     * 是否可以使用余额
     */
    @get:JvmName("isBalanceFlag")
    var balanceFlag = false
        get() = showlog(field)

    /**
     * 是否可用优惠券
     */
    @get:JvmName("isCouponDeductFlag")
    var couponDeductFlag = false
        get() = showlog(field)

    /**
     * 优惠券ID
     */
    var couponId: String? = null

    /**
     * 是否可用积分
     */
    @get:JvmName("isIntegralDeductFlag")
    var integralDeductFlag = false
        get() = showlog(field)

    /**
     * 支付方式
     */
    var payTypeList: IntArray? = null

    /**
     * 金额消息
     */
    var payItemList: MutableList<PayItem>? = null

    /**
     * 积分消息
     */
    var integralMsg: IntegralMessage? = null

    /**
     * 自定义参数
     */
    var extendData: Any? = null

    /**
     * 收银台类型
     */
    var payDeskType = 0

    /**
     * Amount row; sort, title and fee are plain fields. Only the two flags pass through showlog.
     */
    @Keep
    class PayItem : BaseEntity() {
        /**
         * 子项颜色是否重点显示
         */
        @get:JvmName("isItemColorFlag")
        var itemColorFlag = false
            get() = showlog(field)

        /**
         * 子项是否带弹窗
         */
        @get:JvmName("isItemMoreFlag")
        var itemMoreFlag = false
            get() = showlog(field)

        /**
         * 排序
         */
        var sort = 0

        /**
         * 条目名称
         */
        var itemTitle: String? = null

        /**
         * 条目金额
         */
        var itemFee: String? = null

        /**
         * 自定义参数
         */
        var extendData: Any? = null
    }

    /**
     * Three plain strings with no flag getters, so reading them never touches GuardState.
     */
    @Keep
    class IntegralMessage : BaseEntity() {
        var msg: String? = null
        var key1: String? = null
        var key2: String? = null
    }
}
