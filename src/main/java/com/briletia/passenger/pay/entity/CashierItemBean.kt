/*
 * One row of the cashier's fee list, with a title, subtitle, fee text, icon, type, two display
 * flags and optional coupon details in the nested CouponBean. The four-argument constructor fills
 * in the title, fee and both flags, while the no-argument one leaves every field at its default.
 * Both Boolean getters, and CouponBean's flag getter and toString, run the GuardState check before
 * returning, so every read of those members has that side effect.
 */
package com.briletia.passenger.pay.entity

import androidx.annotation.Keep
import guard.GuardState

@Keep
class CashierItemBean : BaseEntity {

    var itemTitle: String? = null

    @JvmField
    var itemSubTitle: String? = null

    var itemFee: String? = null

    @get:JvmName("isItemColorFlag")
    var itemColorFlag: Boolean = false
        get() {
            // 监视器状态检查：模式有效时上报，否则清除监视器
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            return field
        }

    @get:JvmName("isItemMoreFlag")
    var itemMoreFlag: Boolean = false
        get() {
            // 监视器状态检查：模式有效时上报，否则清除监视器
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            return field
        }

    @JvmField
    var itemType: Int? = null

    @JvmField
    var iconUrl: String? = null

    var extendData: CouponBean? = null

    private var couponPayed = 0.0


    constructor() {}

    constructor(
        title: String?,
        fee: String?,
        colorFlag: Boolean,
        moreFlag: Boolean
    ) {
        itemTitle = title
        itemFee = fee
        // Assignment goes through the default setter straight to the backing field; only the
        // getter carries the GuardState check.
        itemColorFlag = colorFlag
        itemMoreFlag = moreFlag
    }

    @Keep
    class CouponBean : BaseEntity {

        var couponId: String? = null

        var thirdChannelList: IntArray? = null

        var decutionAmount: String? = null

        var couponCount = 0

        var itemSubTitle: String? = null

        /**
         * Stays 1 unless set later, since neither constructor assigns it; toString prints it.
         */
        var useCouponType = 1

        var cannotUseCouponMsg: String? = null

        @get:JvmName("isCannotUseCouponFlag")
        var cannotUseCouponFlag: Boolean = false
            get() {
                // 监视器状态检查：模式有效时上报，否则清除监视器
                if (GuardState.monitor != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.monitor = null
                        }
                    }
                }
                return field
            }

        var itemSubType: String? = null

        /**
         * Leaves couponCount at 0, useCouponType at 1, and every other field null or false.
         */
        constructor(couponId: String?, decutionAmount: String?) {
            this.couponId = couponId
            this.decutionAmount = decutionAmount
        }

        constructor() {}

        override fun toString(): String {
            // 监视器状态检查：模式有效时上报，否则清除监视器
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
            // Prints only the count, id, channel list, useCouponType and deduction amount; the
            // subtitle, sub type and cannot-use fields are left out. contentToString prints "null"
            // for a null thirdChannelList instead of throwing.
            return "CouponBean{" +
                    "couponCount=" + couponCount +
                    ", couponId='" + couponId + '\''.toString() +
                    ", thirdChannelList=" + thirdChannelList.contentToString() +
                    ", useCouponType=" + useCouponType +
                    ", decutionAmount='" + decutionAmount + '\''.toString() +
                    '}'.toString()
        }
    }
}
