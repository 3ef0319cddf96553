/*
 * Holds the data for one advertised coupon and derives formatted money text from its raw string
 * amounts. highestMoneyDesc, discountParts, couponMoneyParts and conditionMoneyDesc are computed
 * by PassengerUtils on first read and then kept in private fields. After that first read, changing
 * the source field does not refresh the cached value. The couponType getter reports a deduction
 * coupon whose conditionMoney is above zero as the full-reduction type. isJumpMiniProgram() checks
 * GuardState before it returns the stored flag.
 */
package com.briletia.passenger.business.entity

import androidx.annotation.Keep
import app.util2.PassengerUtils
import guard.GuardState
import java.io.Serializable
import app.util2.formatAmount
import app.util2.splitDecimal

@Keep
class AdCouponEntity : Serializable {
    companion object {
        const val COUPON_T3 = 1
        const val COUPON_PARTNER = 2

        const val COUPON_TYPE_DISCOUNT = 1 //折扣
        const val COUPON_TYPE_DEDUCTION = 2 //抵扣

        /**
         * This value never comes from stored data; it is produced only by the couponType getter,
         * for example when the stored type is 2 and conditionMoney is 50f.
         */
        const val COUPON_TYPE_FULL_REDUCTION = 3//满减 =>　非接口返回

        private const val serialVersionUID: Long = -4512086652607596855L
    }

    //优惠券ID
    var couponId: String? = null

    //优惠券名称
    var couponName: String? = null

    var copywriter: String? = null

    //优惠券有效期开始时间
    var expiryDateBegin: Long = 0

    //优惠券有效期结束时间
    var expiryDateEnd: Long = 0

    //优惠券有效期天数
    var expiryDay: Int = 0

    //最高可抵扣金额
    var highestMoney: String? = null

    /**
     * The cache is filled only when formatAmount returns non-null, so a null result is recomputed
     * on every read.
     */
    val highestMoneyDesc: String?
        get() = mHighestMoneyDesc ?: PassengerUtils.formatAmount(highestMoney).also { mHighestMoneyDesc = it }
    private var mHighestMoneyDesc: String? = null

    var partnerName: String? = null

    var rewardName: String? = null

    var rewardType: Int = 0

    private var status = 0

    var discount: String? = null
    var couponMoney: String? = null

    var buttonDocument: String? = null
    var couponLogo: String? = null

    //操作倒计时
    var countdown: Long = 0

    //优惠描述
    var desc: String? = null

    //抵扣or折扣券优惠的单位类型
    var unit: String? = null

    var partnerLogo: String? = null

    //合作商和具体品牌
    var partnerSubName: String? = null

    //优惠券类型
    var couponType = 0
        get() = if (field == COUPON_TYPE_DEDUCTION && conditionMoney > 0) COUPON_TYPE_FULL_REDUCTION else field

    //使用条件，满多少元能用
    var conditionMoney = 0f

    var miniProgramUrl: String? = null
    var miniProgramID: String? = null

    var subType = 0
    var terminal: String? = null //终端类型

    /**
     * Renaming the accessors keeps this Int property's JVM getter from clashing with the
     * isJumpMiniProgram() function below.
     */
    @get:JvmName("getIsJumpMiniProgram")
    @set:JvmName("setIsJumpMiniProgram")
    var isJumpMiniProgram: Int = 0

    /**
     * The result is true only when the flag equals 1, and every branch returns the same result.
     * When a GuardState callback is set and the mode is one of "0" to "4", the call reports first.
     * With any other mode, the callback is cleared under GuardState.lock.
     */
    fun isJumpMiniProgram(): Boolean {
        // 模式有效时上报，否则清除回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback.report(arrayOf(1))
                    return isJumpMiniProgram == 1
                }
            }
            synchronized(GuardState.lock) { GuardState.callback = null }
        }
        return isJumpMiniProgram == 1
    }

    private var title: String? = null

    // 使用范围类型
    private var useType: String? = null

    private var recordStatus: Int? = null

    /**
     * 格式化金额
     */
    val discountParts: Array<String?>?
        get() = mDiscountParts ?: PassengerUtils.splitDecimal(discount, 1, 4).also { mDiscountParts = it }
    /**
     * This caches splitDecimal(discount, 1, 4). It stays null and is recomputed while splitDecimal
     * returns null.
     */
    private var mDiscountParts: Array<String?>? = null

    /**
     * The value is formatted from conditionMoney.toString(), so 20f reaches formatAmount as
     * "20.0".
     */
    val conditionMoneyDesc: String?
        get() = mConditionMoneyDesc ?: PassengerUtils.formatAmount(conditionMoney.toString()).also { mConditionMoneyDesc = it }
    private var mConditionMoneyDesc: String? = null

    val couponMoneyParts: Array<String?>?
        get() = mCouponMoneyParts ?: PassengerUtils.splitDecimal(couponMoney, 1, 4).also { mCouponMoneyParts = it }
    private var mCouponMoneyParts: Array<String?>? = null

}
