/*
 * Carries an upgrade recommendation for an order, including coupon and fare details, and can be
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order, and CREATOR links them for the framework.
 * recommendCouponMoneyDTO and expandBizLine are not written, so a copy rebuilt from a parcel holds
 * null and 0 for them. needAlert, writeToParcel, describeContents and both CREATOR methods run the
 * same GuardState check before doing their own work.
 */
package com.briletia.passenger.module.brivitia.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.briletia.passenger.baselib.data.entity.CouponAccountEntity

import guard.GuardState

@Keep
class AnswerRecommendEntity() : Parcelable {
    /**
     * 订单id
     */
    var orderId: String? = null

    /**
     * 业务线id
     */
    var bizType: Int = 0

    /**
     * 品类id
     */
    var vehicleLevel: Int = 0

    /**
     * 获得推荐品类名称 例如：优享 优享
     */
    var recommendProductLineName: String? = null

    /**
     * 推荐语
     */
    var recommendMsg: String? = null

    /**
     * Joins the two ids with a hash sign, so bizType 1 and vehicleLevel 3 give "1#3". It is
     * rebuilt on each read and is not parceled.
     */
    val recommendProduct: String
        get() = "$bizType#$vehicleLevel"

    /**
     * 推荐的券优惠金额(分)
     */
    var recommendCouponDiscountFare: String? = null

    /**
     * 优惠券名称
     */
    var couponTitle: String? = null

    /**
     * 优惠券 详情
     */
    var couponContent: String? = null

    /**
     * 订单原价（分）
     */
    var orderFareBeforeCoupon: String? = null

    /**
     * 推荐品类的原价 （分）
     */
    var recommendOrderFare: String? = null

    /**
     * 开关
     */
    @get:JvmName("isNeedAlert")
    var needAlert: Boolean = false
        get() {
            // If probe is set, modes "0" to "4" record arrayOf(1) and any other mode clears probe
            // under the lock. The stored flag is returned unchanged either way.
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            return field
        }

    /**
     * 券对象
     */
    var recommendCouponMoneyDTO: CouponAccountEntity? = null

    /**
     * 可升级品类
     */
    var appendCar: List<String>? = null

    /**
     * 提示语
     */
    var tipMsg: String? = null

    /**
     * 品类icon
     */
    var recommendIconUrl: String? = null
    /***
     * 拓展内容
     */
    var expandBizLine:Int = 0

    /**
     * Reads values in exactly the order writeToParcel writes them. Moving or dropping any read
     * would shift every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        orderId = parcel.readString()
        bizType = parcel.readInt()
        vehicleLevel = parcel.readInt()
        // The boolean travels as one byte, and any non-zero byte reads as true. This matches the 1
        // or 0 that writeToParcel writes.
        needAlert = parcel.readByte() != 0.toByte()
        recommendProductLineName = parcel.readString()
        recommendMsg = parcel.readString()
        recommendCouponDiscountFare = parcel.readString()
        couponTitle = parcel.readString()
        couponContent = parcel.readString()
        orderFareBeforeCoupon = parcel.readString()
        recommendOrderFare = parcel.readString()
        tipMsg = parcel.readString()
        recommendIconUrl = parcel.readString()
        // A list written as null comes back from createStringArrayList as null, so appendCar keeps
        // null through a round trip.
        appendCar = parcel.createStringArrayList()
    }


    /**
     * Writes the sequence that the Parcel constructor reads back, and it must stay in step with
     * it. recommendCouponMoneyDTO and expandBizLine are left out.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        parcel.writeString(orderId)
        parcel.writeInt(bizType)
        parcel.writeInt(vehicleLevel)
        parcel.writeByte(if (needAlert) 1 else 0)
        parcel.writeString(recommendProductLineName)
        parcel.writeString(recommendMsg)
        parcel.writeString(recommendCouponDiscountFare)
        parcel.writeString(couponTitle)
        parcel.writeString(couponContent)
        parcel.writeString(orderFareBeforeCoupon)
        parcel.writeString(recommendOrderFare)
        parcel.writeString(tipMsg)
        parcel.writeString(recommendIconUrl)
        parcel.writeStringList(appendCar)
    }

    /**
     * Returns 0, which under the Parcelable contract means the written content holds no file
     * descriptors.
     */
    override fun describeContents(): Int {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        return 0
    }

    /**
     * Named CREATOR so that it compiles to the static CREATOR field the Android Parcelable
     * contract requires.
     */
    companion object CREATOR : Parcelable.Creator<AnswerRecommendEntity> {
        override fun createFromParcel(parcel: Parcel): AnswerRecommendEntity {
            // The guard check runs twice. If the first pass clears probe, the second is skipped;
            // in modes "0" to "4" the value is recorded twice.
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            // Delegates to the Parcel constructor, which does all of the field reading.
            return AnswerRecommendEntity(parcel)
        }

        /**
         * Builds an array of nulls of the requested size for the framework to fill, after the same
         * double guard check.
         */
        override fun newArray(size: Int): Array<AnswerRecommendEntity?> {
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            return arrayOfNulls(size)
        }
    }
}
