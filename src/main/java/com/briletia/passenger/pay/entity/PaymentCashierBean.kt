/*
 * Carries the cashier's view of one order's payment: fares, which coupon, integral, balance,
 * privilege and benefit-card deductions are offered or checked, the display texts, and the lists
 * of payable items and payment channel codes. Nested beans hold the two shapes of integral message
 * and the coupon activity detail. Many fields are @JvmField with hand-written is/get/set methods
 * beside them. Several Boolean reads, both Kotlin getters and explicit is-methods, run the same
 * PendingRequestHolder step as PaymentBean before they return the stored value: they post when the
 * mode is "0" to "4" and otherwise clear the pending reference under its lock. Setters only assign
 * and never touch the holder.
 */
package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.PendingRequestHolder

@Keep
class PaymentCashierBean : BaseEntity() {
    var orderUuid: String? = null //订单id
    var businessLine: Int = 0 //业务线
    var payDeskType: Int = 0 //付款单类型
    var payStatus: Int = 0 //支付状态

    var totalFare: Double = 0.0 //订单总费用
    var latestTotalFare: Double = 0.0 //最新订单总费用
    var actualFare: Double = 0.0 //实际费用
    var additionalFee: Double = 0.0 //额外收费

    @JvmField
    var additionalHint: String? = null

    /**
     * 是否预付费支付标识
     */
    var isPrePay: Boolean = false
        get() {
            // 挂起对象存在时：状态为 0~4 则通知它，否则在锁内清空
            if (PendingRequestHolder.pending != null) {
                // Only the exact strings "0" to "4" take the posting branch, which returns without
                // clearing. Any other mode, null included, leads to the locked clear below.
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.pending.post(arrayOf(1))
                        return field
                    }
                }
                // The reference is cleared under the holder's lock, so it is set to null once, and
                // later reads in the same state find it null and return the field directly.
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return field
        }
    var prePayFare: Double = 0.0 //预付费

    @JvmField
    var couponActivityDetail: CouponActivityDetail? = null

    /**
     * The field is public next to its accessors, so any caller that reads couponChecked directly
     * skips the pending-object step that isCouponChecked runs.
     */
    @JvmField
    var couponChecked: Boolean = false

    /**
     * Runs the post-or-clear sequence on the holder and then returns couponChecked unchanged, so
     * the result never depends on which branch ran.
     */
    fun isCouponChecked(): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.pending.post(arrayOf(1))
                    return couponChecked
                }
            }
            synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.pending = null
            }
        }
        return couponChecked
    }

    /**
     * A plain assignment with no holder side effect. The parameter shadows the field, which is why
     * this is needed.
     */
    fun setCouponChecked(couponChecked: Boolean) {
        this.couponChecked = couponChecked
    }

    /**
     * 1 表示可使用优惠券 0表示不能使用
     */
    var canUseCoupon: String? = null
    @JvmField
    var disableForOtherDesc: String? = null
    @JvmField
    var thirdPayTypeToast: Boolean = false
    @JvmField
    var thirdPayTypeToastMsg: String? = null
    /**
     * IntegralDeductFlag：订单超限是否抵扣积分
     * IntegralMsg 积分文案
     * availableIntegral：可用积分
     */
    @get:JvmName("isIntegralDeductFlag")
    var integralDeductFlag: Boolean = false
        get() {
            // Exported to Java as isIntegralDeductFlag through JvmName, and the body mirrors the
            // other guarded flags.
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
     * There are two message shapes: IntegralMessage carries key1, key2 and msg, and
     * IntegralMessage2 carries the amount, counts and full text as strings plus one availability
     * flag.
     */
    var integralMsg: IntegralMessage? = null
    var integralMessage: IntegralMessage2? = null
    var availableIntegral: Double = 0.0 //可用积分
    /**
     * couponDeductFlag： 抵扣标识
     * couponId：优惠券的id
     */
    @get:JvmName("isCouponDeductFlag")
    var couponDeductFlag: Boolean = false
        get() {
            // Exported as isCouponDeductFlag, and it runs the same holder step before returning
            // the stored flag.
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
    var couponId: String? = null
    /**
     * BalanceFlag：订单超限是否使用余额
     * balance：余额
     * availableBalance：可用余额
     */
    @get:JvmName("isBalanceFlag")
    var balanceFlag: Boolean = false
        get() {
            // Exported as isBalanceFlag, and it follows the same guarded read as couponDeductFlag.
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
    var balance: Double = 0.0 //余额
    var availableBalance: Double = 0.0

    /**
     * balanceMsg：余额文案
     */
    var balanceMsg: String? = null

    /**
     * 最终支付金额
     */
    var finalFare: Double = 0.0
    /**
     * The privilege flags are bare public fields, so reads of them have no holder side effect.
     */
    @JvmField
    var privilegeDeductFlag: Boolean = false
    @JvmField
    var privilegeChecked: Boolean = false

    var driverName: String? = null //司机姓名
    var plateNum: String? = null //车牌号

    /**
     *是否静默支付
     */
    @get:JvmName("getPayInstant")
    var isPayInstant: Boolean? = null

    /**
     * 待支付计费项列表
     */
    var payItemList: List<CashierItemBean>? = null

    /**
     * 支付渠道列表
     */
    var payTypeList: IntArray? = null

    @Keep
    class IntegralMessage : BaseEntity() {
        @JvmField
        var key1: String? = null
        @JvmField
        var key2: String? = null
        @JvmField
        var msg: String? = null

        fun getKey1(): String? {
            return key1
        }

        fun getKey2(): String? {
            return key2
        }

        fun getMsg(): String? {
            return msg
        }

        fun setKey1(key1: String?) {
            this.key1 = key1
        }

        fun setKey2(key2: String?) {
            this.key2 = key2
        }

        fun setMsg(msg: String?) {
            this.msg = msg
        }
    }

    /**
     * The amount and counts are kept as String, not numbers. isAvailableFlag is the only accessor
     * in this class that runs the holder step.
     */
    @Keep
    class IntegralMessage2 : BaseEntity() {
        @JvmField
        var deductAmt: String? = null
        @JvmField
        var fullMsg: String? = null
        @JvmField
        var availableCnt: String? = null
        @JvmField
        var totalCnt: String? = null
        @JvmField
        var availableFlag: Boolean = false

        fun getAvailableCnt(): String? {
            return availableCnt
        }

        fun getDeductAmt(): String? {
            return deductAmt
        }

        fun getFullMsg(): String? {
            return fullMsg
        }

        fun getTotalCnt(): String? {
            return totalCnt
        }

        /**
         * Runs the same post-or-clear sequence as the outer class's guarded flags and then returns
         * availableFlag as stored.
         */
        fun isAvailableFlag(): Boolean {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.pending.post(arrayOf(1))
                        return availableFlag
                    }
                }
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
            return availableFlag
        }

        fun setAvailableCnt(availableCnt: String?) {
            this.availableCnt = availableCnt
        }

        fun setAvailableFlag(availableFlag: Boolean) {
            this.availableFlag = availableFlag
        }

        fun setDeductAmt(deductAmt: String?) {
            this.deductAmt = deductAmt
        }

        fun setFullMsg(fullMsg: String?) {
            this.fullMsg = fullMsg
        }

        fun setTotalCnt(totalCnt: String?) {
            this.totalCnt = totalCnt
        }
    }

    /**
     * Holds only public fields, with both amounts kept as strings, and has no accessors, so
     * reading it causes no holder side effect.
     */
    @Keep
    class CouponActivityDetail : BaseEntity() {
        @JvmField
        var best: Boolean = false//是否最优
        @JvmField
        var couponNewUuid: String? = null//优惠券的id
        @JvmField
        var skuId: String? = null//skuId
        @JvmField
        var desc: String? = null//权益描述
        @JvmField
        var skuCode: String? = null//skuCode
        @JvmField
        var decutionAmount: String? = null//优惠金额
        @JvmField
        var activityName: String? = null//activityName
        @JvmField
        var activityDecutionAmount: String? = null//活动优惠金额
    }

    @JvmField
    var payForOtherType: Int = 0

    /**
     * 0表示不使用权益卡，1 使用权益卡
     */
    @JvmField
    var useCounponActivity: Int = 0

    /**
     * The public field and the guarded isUnWarriedArriveDeductFlag method both expose this value,
     * but only the method runs the holder step.
     */
    @JvmField
    var unWarriedArriveDeductFlag: Boolean = false

    /**
     * Posts to the pending object for modes "0" to "4" and otherwise clears it under the lock,
     * then returns the field unchanged.
     */
    fun isUnWarriedArriveDeductFlag(): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.pending.post(arrayOf(1))
                    return unWarriedArriveDeductFlag
                }
            }
            synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.pending = null
            }
        }
        return unWarriedArriveDeductFlag
    }

    fun setUnWarriedArriveDeductFlag(unWarriedArriveDeductFlag: Boolean) {
        this.unWarriedArriveDeductFlag = unWarriedArriveDeductFlag
    }

    @JvmField
    var unWarriedArriveChecked: Boolean = false

    /**
     * Follows the same guarded read as isUnWarriedArriveDeductFlag, while its setter below only
     * assigns.
     */
    fun isUnWarriedArriveChecked(): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.pending.post(arrayOf(1))
                    return unWarriedArriveChecked
                }
            }
            synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.pending = null
            }
        }
        return unWarriedArriveChecked
    }

    fun setUnWarriedArriveChecked(unWarriedArriveChecked: Boolean) {
        this.unWarriedArriveChecked = unWarriedArriveChecked
    }

    /**
     * A plain public Int field that defaults to 0, with no accessor or side effect.
     */
    @JvmField
    var rechargeFlag: Int = 0

}
