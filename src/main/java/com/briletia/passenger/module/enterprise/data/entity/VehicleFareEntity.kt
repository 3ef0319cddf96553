/*
 * Holds the fare, coupon and pricing fields for one vehicle option and works out totals for
 * several vehicles from the per-vehicle values. The derived getters read selectCarNum, actPaid,
 * discountPrice and couponPriceList on every access, so their results follow whatever was last
 * assigned. The coupon total takes one coupon price per selected vehicle, and the paid and
 * discount totals subtract it and never drop below zero. The isNow and selected getters run the
 * GuardState check before they return their stored value.
 */
package com.briletia.passenger.module.enterprise.data.entity

import com.briletia.passenger.base.entity.BaseEntity
import com.briletia.passenger.baselib.data.entity.CarTypeCostDetailEntity
import guard.GuardState

open class VehicleFareEntity : BaseEntity() {
    var vehicleLevel: Int = 0
    var vehicleSeatNum: Int = 0
    var vehicleLevelName: String? = null
    var fixedPrice: Int = 0// 一口价
    var businessType: Int = 0
    var businessFare: Double = 0.toDouble()
    var lowestFare: Double = 0.toDouble()
    var actualFare: String? = null
    var overTripFare: String? = null
    var overTimeFare: String? = null
    var addFare: Double = 0.toDouble()
    var costFare: String? = null
    var beyondTrip: String? = null
    var beyondTimeLength: String? = null
    var doingTime: String? = null
    var fareModelUuid: String? = null // 基础计价模型
    var costDetail: String? = null
    var costItemList: MutableList<CostItemEntity>? = null
    var costItems: MutableList<CarTypeCostDetailEntity>? = null
    var useCouponCount: String? = null // 可用券数量
    var couponPrice: Double = 0.toDouble()  // 1-n 券价格
    var totalFare: Double = 0.toDouble()  // 合计金额
    var discount: Double = 0.toDouble()  // 优惠额度
    var actPaid: Double = 0.toDouble() // 实付金额
    var couponPriceList: MutableList<Double>? = null  //多券价格
    var payType: String? = null
    var latestOrderFare: String? = null
    var isNow: Boolean = false
        get() {
            // Notify the guard listener, or drop it when the mode is unknown
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.listener = null }
                }
            }
            return field
        }
    //基础计价模型 计价策略
    var fareModelJson: String? = null
    //原服务费
    var discountPrice: Double = 0.toDouble()
    //车辆的级别
    var carModelsLevelUuid: String? = null

    //下单法人地的城市
    var cityUuid: String? = null
    var selectCarNum: Int = 0
    var selectDriverNum: Int = 0
    /**
     * With this JvmName, Java callers see the getter as isSelected().
     */
    @get:JvmName("isSelected")
    var selected: Boolean = false
        get() {
            // Notify the guard listener, or drop it when the mode is unknown
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.listener = null }
                }
            }
            return field
        }
    /**
     * Scratch value for totalActPaid, reset and overwritten on every read of that property.
     */
    private var totalActPaidPrice: Double = 0.toDouble()

    /**
     * Total before coupons, where a selectCarNum below 1 counts as one vehicle: actPaid 30 with
     * selectCarNum 0 gives 30, and with selectCarNum 3 gives 90.
     */
    val allOriginActPaid: Double
        get() = if (selectCarNum < 1) {
            actPaid
        } else actPaid * selectCarNum

    val allOriginDiscountPrice: Double
        get() = if (selectCarNum < 1) {
            discountPrice
        } else discountPrice * selectCarNum


    /**
     * The getter resets the field to zero on each read, so repeated reads never build on each
     * other. It sums the first selectCarNum coupon prices, or all of them when more vehicles than
     * coupons are selected: prices [5, 3, 2] give 8 for selectCarNum 2 and 10 for selectCarNum 5,
     * while a null or empty list gives 0.
     */
    var totalCouponPrice: Double = 0.toDouble()
        get() {
            field = 0.0
            val temp = couponPriceList
            if (temp != null && temp.size > 0) {
                if (selectCarNum > temp.size) {
                    for (price in temp) {
                        field = field + price
                    }
                } else {
                    for (i in 0 until selectCarNum) {
                        field = field + temp[i]
                    }
                }
            }
            return field
        }
        private set

    /**
     * Unlike allOriginActPaid, this multiplies by selectCarNum directly, so zero vehicles gives 0.
     * The result is clamped at zero: actPaid 30, selectCarNum 2 and coupons [25, 40] give 60 - 65
     * = -5, which becomes 0.
     */
    val totalActPaid: Double
        get() {
            totalActPaidPrice = 0.0
            totalActPaidPrice = if (couponPriceList != null) {
                actPaid * selectCarNum - totalCouponPrice
            } else {
                actPaid * selectCarNum
            }
            return if (totalActPaidPrice > 0) totalActPaidPrice else 0.0
        }

    /**
     * Follows the same rule as totalActPaid, applied to discountPrice, with the negative results
     * also clamped to 0.
     */
    var totalDiscountPrice: Double = 0.toDouble()
        get() {
            field = 0.0
            field = if (couponPriceList != null) {
                discountPrice * selectCarNum - totalCouponPrice
            } else {
                discountPrice * selectCarNum
            }
            return if (field > 0) field else 0.0
        }
        private set

}
