/*
 * Holds the chartered cashier data: route plan, vehicle and driver, fare amounts, balance and
 * points figures, coupon and payment options, plus nested row, coupon and points-message types.
 * Every Boolean flag getter, in the outer class and in PayItem, passes its stored value through
 * showlog. showlog returns the value unchanged but may first call GuardState.reporter or clear it.
 * Because GuardState is shared, one flag read can change what later reads do, in this class or
 * elsewhere.
 */
package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.GuardState

/**
 * 读取标志位前检查守护状态：状态码为 "0".."4" 时上报，否则清除上报器。
 */
private fun showlog(value: Boolean): Boolean {
    // The value comes back unchanged on every path; only the side effects on GuardState differ.
    // With no reporter set, nothing else happens.
    if (GuardState.reporter != null) {
        // Mode "2", for example, reports once and returns at once. The reporter stays in place, so
        // each later flag read reports again.
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.reporter.report(arrayOf(1))
                return value
            }
        }
        // Any mode outside "0" to "4" reaches this point. The reporter is cleared under
        // GuardState.lock, so later reads skip straight to returning the value.
        synchronized(GuardState.lock) {
            GuardState.reporter = null
        }
    }
    return value
}

@Keep
class CharteredCashierEntity : BaseEntity() {
    /**
     * 用车计划ID
     */
    var routePlanUuid: String? = null

    /**
     * 支付方式
     */
    var payTypeList: IntArray? = null
    /**
     * Coupon summary for this cashier; its couponId is a separate field from the outer couponId,
     * and nothing here keeps the two in step.
     */
    var couponVo: CouponEntity? = null
    var integralMsg: IntegralMessage? = null

    /**
     * 优惠券id
     */
    var couponId: String? = null

    /**
     * 车牌号
     */
    var plateNum: String? = null

    /**
     * 指定司机
     */
    var driverName: String? = null

    /**
     * 金额消息
     */
    var payItemList: MutableList<PayItem>? = null

    /**
     * 总金额
     */
    var finalFare = 0.0

    /**
     * 余额剩余
     */
    var balanceTotal = 0.0

    /**
     * 积分剩余
     */
    var availableIntegral = 0.0

    /**
     * 补充余额金额
     */
    var additionalFee = 0.0

    /**
     * 用车金额
     */
    var actualFare = 0.0

    /**
     * 可用余额
     */
    var availableBalance = 0.0

    /**
     * 余额消息
     */
    var balanceMsg: String? = null

    /**
     * 余额是否选中
     */
    var isPrePay = false
        get() = showlog(field)

    /**
     * 余额是否可操作
     */
    @get:JvmName("isBalanceFlag")
    var balanceFlag = false
        get() = showlog(field)

    /**
     * 优惠券是否可操作
     */
    @get:JvmName("isCouponDeductFlag")
    var couponDeductFlag = false
        get() = showlog(field)

    /**
     * 积分是否可操作
     */
    @get:JvmName("isIntegralDeductFlag")
    var integralDeductFlag = false
        get() = showlog(field)

    /**
     * 自定义参数
     */
    var extendData: Any? = null

    /**
     * 收银台类型
     */
    var payDeskType = 0

    /**
     * One amount row; itemFee is a String, not a number. Both flags are read through showlog like
     * the outer flags.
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
     * Coupon details; useCouponType starts at 1, not 0, when the data does not set it.
     */
    @Keep
    class CouponEntity : BaseEntity() {
        /**
         * 可用的优惠券数量
         */
        var couponCount = 0

        /**
         * 减免优惠的效果
         */
        var decutionAmount: String? = null

        /**
         * 优惠券id
         */
        var couponId: String? = null

        /**
         * 优惠券类型
         */
        var useCouponType = 1

        /**
         * 第三方渠道
         */
        var thirdChannelList: IntArray? = null
    }

    /**
     * Plain strings with no flag getters, so reading them never touches GuardState.
     */
    @Keep
    class IntegralMessage : BaseEntity() {
        var msg: String? = null
        var key1: String? = null
        var key2: String? = null
    }
}
