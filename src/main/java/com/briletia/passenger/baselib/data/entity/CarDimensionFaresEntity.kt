/*
 * Carries the fare quote and display settings for one vehicle option: totals before and after
 * discount, a nested marketing breakdown, per-item fare descriptions and UI flags. Most properties
 * can be read anywhere but assigned only inside the class, while seatNum, planTime, fullName,
 * shortName and carpoolFareDetails stay publicly writable. Composite keys are built on each read
 * from expandBizLine, bizType and vehicleLevel, and toString uses one of them. Every boolean
 * getter and toString first runs the same GuardState check before returning its value; the setters
 * skip it.
 */
package com.briletia.passenger.baselib.data.entity

import androidx.annotation.Keep

import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.base.utils.VehicleLevel
import com.briletia.passenger.business.entity.CarpoolFareDetailsEntity

import guard.GuardState

@Keep
class CarDimensionFaresEntity {
    var fullName: String? = null//车型名称
    var shortName: String? = null//车型缩写名称
    var totalFare: Double = 0.0//总费用
        private set
    var totalDiscountFare: Double = 0.0//折后费用
        private set
    var fareMethod: Int = 0//计价方式
        private set
    var iconUrl: String? = null//车型小图标
        private set
    var fareDisplayDetails: String? = null//费用展示明细
        private set
    var traceId: String? = null//订单链路追踪id
        private set
    /**
     * Defaults to one seat and, unlike most fields here, has a public setter.
     */
    var seatNum = 1//预约座位数
    var selected = 0
        private set
    /**
     * Kept private behind the isChoosed and setChoosed pair; toString reads it directly.
     */
    private var choosed: Boolean = false
    /**
     * Starts true and no setter is declared in this class, so isDisplayFareRule returns true
     * unless the field is assigned some other way.
     */
    private var displayFareRule = true //是否展示计价规则
    private var carpool: Boolean = false//是否拼车
    private var showMustReachLabel = false//是否显示必达

    var title: String? = null
        private set
    var priceType: Int = 0
        private set

    var orderFare: Double = 0.0//订单费用
        private set
    var discountedFare: Double = 0.0//折扣后价格
        private set

    var fareRuleId: String? = null//计价规则id
        private set
    var expandBizLine: Int = 0//业务小线
        private set
    var bizType: Int = 0//业务类型
        private set
    var vehicleLevel: Int = 0//车型级别
        private set
    var typeTime: Int = 0
        private set

    var rangeFloatUpFare: Double = 0.0//上浮费用
        private set
    var typeTrip: Int = 0//行程类型
        private set
    /**
     * Publicly writable like seatNum; showPlanTime below is a separate flag with its own setter.
     */
    var planTime: Int = 0//预约时间
    private var showPlanTime: Boolean = false
    private var checkBothFlag: Boolean = false


    var carpoolFareDetails: List<CarpoolFareDetailsEntity>? = null


    /**
     * 车型营销费用信息
     */
    var marketingFareDetail: MarketingFareDetailEntity? = null
        private set

    /**
     * 车型费用描述
     */
    var fareItemDescs: List<CarTypeCostDetailEntity>? = null
        private set

    /**
     * 最优优惠券标题
     */
    var bestCouponTitle: String? = null
        private set


    /**
     * 营销费用明细
     */
    @Keep
    class MarketingFareDetailEntity {
        @JvmField
        var discountRate = 0.0
        @JvmField
        var memberDiscountRate = 0f
        @JvmField
        var orderFare = 0.0
        @JvmField
        var discountFare = 0.0
        @JvmField
        var memberDiscountFare = 0f
        @JvmField
        var couponDiscountFare = 0.0
        var tCoinDiscountFare: String? = null
        @JvmField
        var orderFareAfterCoupon = 0.0//券后订单费用
        @JvmField
        var couponMoneyDTO: CouponAccountEntity? = null

        fun getCouponDiscountFare(): Double = couponDiscountFare

        fun getCouponMoneyDTO(): CouponAccountEntity? = couponMoneyDTO

        fun getDiscountFare(): Double = discountFare

        fun getDiscountRate(): Double = discountRate

        fun getMemberDiscountFare(): Float = memberDiscountFare

        fun getMemberDiscountRate(): Float = memberDiscountRate

        fun getOrderFare(): Double = orderFare

        fun getOrderFareAfterCoupon(): Double = orderFareAfterCoupon
    }

    /**
     * Null when marketingFareDetail is null or carries no couponMoneyDTO.
     */
    val bestCoupon: CouponAccountEntity?
        get() = marketingFareDetail?.couponMoneyDTO

    /**
     * Looked up from CarType on every read and does not depend on any field of this instance.
     */
    val defaultCarName: String
        get() = CarType.getCarType(CarType.getType(CarType.EXPRESS)).name

    /**
     * Joins two codes with '#': bizType 2 and vehicleLevel 5 give "2#5".
     */
    val businessCarLevel: String
        get() = "$bizType#$vehicleLevel"

    /**
     * Adds expandBizLine in front of the level key: expandBizLine 3, bizType 2, vehicleLevel 5
     * give "3#2#5"; toString prints this value.
     */
    val vehicleUuid: String
        get() = "$expandBizLine#$bizType#$vehicleLevel"

    val isAutoCar: Boolean
        get() {
            // 运行状态校验：状态有效时上报，否则清除上报对象
            if (GuardState.reporter != null) {
                // While a reporter is set, modes "0" to "4" send report(arrayOf(1)); any other
                // mode, null included, clears the reporter under GuardState.lock, after which this
                // block is skipped while the reporter stays null.
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.reporter = null
                    }
                }
            }
            // True only when bizType matches the AUOTOCAR type and vehicleLevel matches
            // AUTOCAR_GRADE; either mismatch gives false.
            return bizType == CarType.getType(CarType.AUOTOCAR) && vehicleLevel == VehicleLevel.getGrade(VehicleLevel.AUTOCAR_GRADE)
        }

    val isBenefitCar: Boolean
        get() {
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.reporter = null
                    }
                }
            }
            // Same two-part test as isAutoCar, against BENIFITCAR and BENIFIT_GRADE.
            return bizType == CarType.getType(CarType.BENIFITCAR) && vehicleLevel == VehicleLevel.getGrade(VehicleLevel.BENIFIT_GRADE)
        }

    /**
     * Returns the same carpool field as isCarpoolCar; the function form and the property form
     * differ only in how callers reach them.
     */
    fun isCarpool(): Boolean {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return carpool
    }

    val isCarpoolCar: Boolean
        get() {
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.reporter = null
                    }
                }
            }
            return carpool
        }

    fun isCheckBothFlag(): Boolean {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return checkBothFlag
    }

    fun setCheckBothFlag(checkBothFlag: Boolean) {
        this.checkBothFlag = checkBothFlag
    }

    fun isChoosed(): Boolean {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return choosed
    }

    fun setChoosed(choosed: Boolean) {
        this.choosed = choosed
    }

    fun isDisplayFareRule(): Boolean {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return displayFareRule
    }

    fun isShowMustReachLabel(): Boolean {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return showMustReachLabel
    }

    fun setShowMustReachLabel(showMustReachLabel: Boolean) {
        this.showMustReachLabel = showMustReachLabel
    }

    fun isShowPlanTime(): Boolean {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return showPlanTime
    }

    fun setShowPlanTime(showPlanTime: Boolean) {
        this.showPlanTime = showPlanTime
    }

    /**
     * Prints only vehicleUuid and choosed; reading choosed as a field rather than through
     * isChoosed keeps this to one GuardState check per call.
     */
    override fun toString(): String {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
        return "{vehicleUuid=$vehicleUuid, choosed=$choosed}"
    }
}
