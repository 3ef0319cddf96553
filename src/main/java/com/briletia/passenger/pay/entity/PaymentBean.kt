/*
 * Holds the fare breakdown and payment options of one order as a mutable bean, where each amount
 * or flag stays zero, false or null until set. Several Boolean getters change the shared
 * PendingRequestHolder state before they return their stored value. If a pending object exists and
 * the holder's mode is one of the strings "0" to "4", they post it a one-element array. With any
 * other mode they clear the pending reference under the holder's lock. Every read of these getters
 * repeats that step, so reading them often or from several threads repeats the side effect each
 * time.
 */
package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.PendingRequestHolder

/**
 * 支付实体类
 */
@Keep
class PaymentBean {
    var orderUuid: String? = null //订单id

    var businessLine: Int = 0 //业务线

    var totalFare: Double = 0.0 //订单总费用

    var latestTotalFare: Double = 0.0 //最新订单总费用

    var actualFare: Double = 0.0 //实际费用

    /**
     * 额外收费
     */
    var additionalFee: Double = 0.0

    var paidFare: Double = 0.0 //已支付费用

    var deductCost: Double = 0.0 //抵扣费用

    var amountPayed: Double = 0.0 //自费金额
    var integralPayed: Double = 0.0 //积分金额
    var couponPayed: Double = 0.0 //优惠券
    var enterprisePayed: Double = 0.0 //企业支付
    var discountFare: Double = 0.0 //实付优惠
    var cancelFee: Double = 0.0     //取消费用
    var balance: Double = 0.0     //余额
    var couponCount: Int = 0     //优惠券个数
    /**
     * This is the type nested in IntegralBean, which is not the IntegralMessage class nested in
     * PaymentCashierBean.
     */
    var integralMsg: IntegralBean.IntegralMessage? = null

    /**
     * 平台优惠金额
     */
    var couponMoney: Double = 0.0

    /**
     * 赠币金额
     */
    var giftCurrency: Double = 0.0


    var couponId: String? = null
    var driverName: String? = null //司机姓名
    var plateNum: String? = null //车牌号
    var adCode: String? = null

    /**
     * Nothing in this class derives isPrePay from this amount, so the flag and the fare can
     * disagree unless callers set both.
     */
    var prePayFare: Double = 0.0 //预付费

    /**
     * 预付费支付标识
     */
    var isPrePay: Boolean = false
        get() {
            // 挂起对象存在时：状态为 0~4 则通知它，否则在锁内清空
            if (PendingRequestHolder.pending != null) {
                // The mode is compared as text, so only exactly "0", "1", "2", "3" or "4" take the
                // posting branch. A null mode or any other string, such as "5" or " 1", falls
                // through to the clearing step.
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        // Posts an array holding the single value 1 and returns at once, leaving
                        // the pending reference in place, so the next read in the same mode posts
                        // again.
                        PendingRequestHolder.pending?.post(arrayOf(1))
                        return field
                    }
                }
                // Reached only when a pending object existed and no mode matched, so the first
                // such read clears it and later reads skip the whole block until something sets it
                // again.
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }

    /**
     * 下单成功后的可用余额
     */
    var availableBalance: Double = 0.0

    /**
     * 是否展示余额栏
     */
    var isShowBalanceView: Boolean = true
        get() {
            // This repeats isPrePay's post-or-clear sequence, and every branch returns the stored
            // field, so the side effect never changes what the caller sees.
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.pending.post(arrayOf(1))
                        return field
                    }
                }
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }

    /**
     * 积分信息
     */
    var availableIntegral: Double = 0.0 //可用积分
    var isShowIntegralView: Boolean = true
        get() {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.pending.post(arrayOf(1))
                        return field
                    }
                }
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }
    var isSupportCrossAccount: Boolean = false
        get() {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.pending.post(arrayOf(1))
                        return field
                    }
                }
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }

    /**
     * 积分是否勾选
     */
    @get:JvmName("isIntegralDeductFlag")
    var integralDeductFlag: Boolean = false
        get() {
            // JvmName keeps the Java getter named isIntegralDeductFlag, and the body runs the same
            // pending-object step before returning the field.
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.pending.post(arrayOf(1))
                        return field
                    }
                }
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }


    /**
     * 延迟时间内取消费
     */
    var timeOutFee: Double = 0.0

    /**
     * 是否礼品卡可以支付服务费
     */
    @get:JvmName("isGiftCardCanPayService")
    var giftCardCanPayService: Boolean = false
        get() {
            // The getter is exported to Java as isGiftCardCanPayService, and it runs the same
            // holder step as the flags above.
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.pending.post(arrayOf(1))
                        return field
                    }
                }
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }

    /**
     * 该单支付中优先级中的预付费
     */
    var hasPrePay: Double = 0.0
}
