package com.briletia.passenger.baselib.data.entity

import androidx.annotation.Keep

import com.briletia.passenger.base.entity.BaseEntity

import guard.PendingRequestHolder

/**
 * 收银台实体类
 */
@Keep
class OrderCashierEntity : BaseEntity() {
    /**
     * 车牌号
     */
    var plateNum: String? = null

    /**
     * 订单唯一标识
     */
    var orderUuid: String? = null

    /**
     * 实际费用总额
     */
    var actualFare = 0.0

    /**
     * 应付费用总额
     */
    var finalFare = 0.0

    /**
     * 加价费
     */
    var additionalFee = 0.0

    var balance = 0.0

    /**
     * 是否可抵扣
     */
    @get:JvmName("isBalanceFlag")
    var balanceFlag = false
        get() {
            // Each read of this flag goes through checkPendingRequest first, so reading it can
            // report or clear the holder's pending request.
            checkPendingRequest()
            return field
        }

    /**
     * 可抵扣标签
     */
    var balanceMsg: String? = null

    /**
     * 优惠券Id
     */
    var couponId: String? = null

    /**
     * 电子券详情
     */
    var couponVo: CouponEntity? = null

    /**
     * 司机名称
     */
    var driverName: String? = null

    /**
     * 可用余额
     */
    var availableBalance = 0.0

    /**
     * 可用积分
     */
    var availableIntegral = 0.0

    /**
     * 电子券可抵扣
     */
    @get:JvmName("isCouponDeductFlag")
    var couponDeductFlag = false
        get() {
            checkPendingRequest()
            return field
        }

    /**
     * 积分可抵扣
     */
    @get:JvmName("isIntegralDeductFlag")
    var integralDeductFlag = false
        get() {
            checkPendingRequest()
            return field
        }

    /**
     * 积分Message串
     */
    var integralMsg: IntegralMessage? = null

    /**
     * 是否预支付
     */
    var isPrePay = false
        get() {
            // Reading isPrePay has the same holder side effect as the other flag getters, and so
            // does any serializer that reads it.
            checkPendingRequest()
            return field
        }

    /**
     * The JVM getter is named getPayInstant rather than isPayInstant; callers from Java and
     * reflection see that name.
     */
    @get:JvmName("getPayInstant")
    var isPayInstant: Boolean? = null

    /**
     * 支付方式
     */
    var payTypeList: IntArray? = null

    /**
     * 收银台详情集合
     */
    var payItemList: List<OrderCashierItemEntity>? = null

    var payDeskType = 0

    /**
     * 订单支付状态
     */
    var payStatus = 0

    private companion object {
        /**
         * Passes the pending request on while the holder is in a known state ("0".."4"),
         * otherwise drops it under the holder's lock.
         */
        private fun checkPendingRequest() {
            // Reading pending once here and again below is not atomic, so another thread may change it
            // between the two reads.
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
        }
    }

    /**
     * As a nested class, each item can be created without an enclosing OrderCashierEntity.
     */
    @Keep
    class OrderCashierItemEntity : BaseEntity() {
        var itemTitle: String? = null

        var itemFee: String? = null

        var sort = 0

        @get:JvmName("isItemColorFlag")
        var itemColorFlag = false
            get() {
                // This calls the shared checkPendingRequest, so reading an item flag
                // affects the shared holder just as the outer flags do.
                checkPendingRequest()
                return field
            }

        /**
         * 是否More布局
         */
        @get:JvmName("isItemMoreFlag")
        var itemMoreFlag = false
            get() {
                checkPendingRequest()
                return field
            }

        var extendData: Any? = null
    }

    @Keep
    class IntegralMessage : BaseEntity() {
        var msg: String? = null

        var key1: String? = null

        var key2: String? = null
    }

    @Keep
    class CouponEntity : BaseEntity() {
        /**
         * 可用优惠券数量
         */
        var couponCount = 0

        /**
         * 抵扣金额
         */
        var decutionAmount: String? = null

        /**
         * The default is 1 when the response does not set this field.
         */
        var useCouponType = 1

        /**
         * 第三方渠道
         */
        var thirdChannelList: IntArray? = null

        /**
         * 电子券ID
         */
        var couponId: String? = null
    }

}
