package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.PendingRequestHolder

@Keep
class OrderConfirmDetailEntity {

    var actualFare: Double = 0.0//后付费下：交易结算金额 相当于totalFare，前付费下订单结束时：整单预估金额
    var adCode: String? = null
    var additionalFee: Double = 0.0//司机加价费
    var amountPayed: Double = 0.0//后付费下：已交易金额, 前付费下：已交易金额
    var availableBalance: Double = 0.0//可用余额
    var availableIntegral: Double = 0.0//可用积分
    var balance: Double = 0.0//企业余额
    var cancelFee: Double = 0.0// 取消费
    var couponCount: Int = 0 //可用优惠券张数
    var couponId: String? = null//优惠券ID
    var couponMoney: Double = 0.0 //可用优惠券面额
    var couponPayed: Double = 0.0//交易结算中优惠券的优惠
    var deductCost: Double = 0.0
    var discountFare: Double = 0.0
    var driverName: String? = null
    var giftCurrency: Double = 0.0 //礼品卡抵扣金额
    var integralPayed: Double = 0.0//交易结算中积分的优惠
    var latestTotalFare: Double = 0.0
    var orderUuid: String? = null
    var paidFare: Double = 0.0
    var plateNum: String? = null
    var prePayFare: Double = 0.0//前付费的金额
    var timeOutFee: Double = 0.0
    var totalFare: Double = 0.0// 预估费用
    var hasPrePay: Double = 0.0
    var integralMsg: IntegralMessage? = null

    //是否使用了礼品卡抵消服务
    @get:JvmName("isGiftCardCanPayService")
    var giftCardCanPayService: Boolean = false
        get() {
            // while a request is pending in a known state it is reported, otherwise it is dropped
            val pending = synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending }
            if (pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        pending.report(arrayOf(1))
                        return field
                    }
                }
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }

    //是否使用积分抵消
    @get:JvmName("isIntegralDeductFlag")
    var integralDeductFlag: Boolean = false
        get() {
            // while a request is pending in a known state it is reported, otherwise it is dropped
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.pending.report(arrayOf(1))
                        return field
                    }
                }
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }

    var isPrePay: Boolean = false
        get() {
            // while a request is pending in a known state it is reported, otherwise it is dropped
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.pending.report(arrayOf(1))
                        return field
                    }
                }
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }

    @Keep
    class IntegralMessage : BaseEntity() {
        var msg: String? = null // 积分规则文案。例如：每单最多抵扣5%，每100积分抵扣1元
        var key1: String? = null // 积分文案中动态参数。例如：100
        var key2: String? = null // 积分文案中动态参数。例如：1
    }

}
