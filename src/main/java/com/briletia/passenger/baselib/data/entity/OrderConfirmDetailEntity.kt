/*
 * Holds one order's fares, deductions and payment state as mutable properties, each defaulting to
 * null, 0, 0.0 or false. Reading any of the three Boolean properties first runs
 * checkPendingRequest against the shared PendingRequestHolder, then returns the stored value.
 * Setting them never touches the holder.
 */
package com.briletia.passenger.baselib.data.entity

import androidx.annotation.Keep

import com.briletia.passenger.base.entity.BaseEntity

import guard.PendingRequestHolder

class OrderConfirmDetailEntity {
    /**
     * 订单编号ID
     */
    var orderUuid: String? = null

    /**
     * 车牌号
     */
    var plateNum: String? = null

    /**
     * 原价
     */
    var totalFare = 0.0

    /**
     * 实付金额
     */
    var actualFare = 0.0

    /**
     * 预付费
     */
    var hasPrePay = 0.0

    var prePayFare = 0.0

    /**
     * 超时费
     */
    var timeOutFee = 0.0

    /**
     * 加价费
     */
    var additionalFee = 0.0

    /**
     * 取消费
     */
    var cancelFee = 0.0

    var latestTotalFare = 0.0

    /**
     * 优惠券优惠的金额
     */
    var couponMoney = 0.0

    /**
     * 优惠券抵扣的金
     */
    var couponPayed = 0.0

    /**
     * 积分抵扣金额
     */
    var integralPayed = 0.0

    var balance = 0.0

    /**
     * 积分可抵扣标签
     */
    var integralMsg: IntegralMessage? = null

    /**
     * 积分可抵扣Flag
     */
    @get:JvmName("isIntegralDeductFlag")
    var integralDeductFlag = false
        get() {
            // This runs on every read, before the value is returned. Any caller of the getter,
            // such as UI code or a serializer, triggers the holder check too.
            checkPendingRequest()
            return field
        }


    /**
     * 支付完成的金额
     */
    var amountPayed = 0.0

    /**
     * 实际支付的金额
     */
    var paidFare = 0.0

    var adCode: String? = null

    var giftCurrency = 0.0

    /**
     * 优惠券ID
     */
    var couponId: String? = null

    /**
     * 电子券数量
     */
    var couponCount = 0

    var deductCost = 0.0

    var discountFare = 0.0

    /**
     * 是否预支付
     */
    var isPrePay = false
        get() {
            checkPendingRequest()
            return field
        }

    /**
     * 可用积分
     */
    var availableIntegral = 0.0

    /**
     * 可用余额
     */
    var availableBalance = 0.0

    /**
     * 司机名
     */
    var driverName: String? = null

    /**
     * 礼品卡是否能支付此服务
     */
    @get:JvmName("isGiftCardCanPayService")
    var giftCardCanPayService = false
        get() {
            checkPendingRequest()
            return field
        }

    /**
     * Passes the pending request on while the holder is in a known state ("0".."4"),
     * otherwise drops it under the holder's lock.
     */
    private fun checkPendingRequest() {
        // Reading pending once into a local means the null check and the report call use the same
        // reference.
        val pending = PendingRequestHolder.pending
        if (pending != null) {
            // Only the exact mode strings "0" through "4" lead to a report. Any other mode clears
            // pending instead.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    // Once cleared, later getter reads skip the mode check until something sets
                    // pending again.
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    /**
     * IntegralMessage is a nested class, not an inner one, so it holds no reference to an
     * enclosing entity. It extends BaseEntity, which the outer class does not.
     */
    @Keep
    class IntegralMessage : BaseEntity() {
        var msg: String? = null

        var key1: String? = null

        var key2: String? = null
    }
}
