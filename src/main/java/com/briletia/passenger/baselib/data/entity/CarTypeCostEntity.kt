/*
 * Holds one vehicle option's fare quote (totals, surcharges, discounts, coupon data and selection
 * flags), filled field by field and read back by callers. Plain fields are read and written
 * directly. Each boolean getter, the two car-class checks and toString first consult the shared
 * PendingRequestHolder. When a listener is set and the mode is one of five recognised strings, the
 * listener receives a one-element array dispatch. Any other mode clears the listener under the
 * holder's lock. Both branches return the same value, so a read's result never depends on the
 * holder's state.
 */
package com.briletia.passenger.baselib.data.entity

import android.text.TextUtils
import com.briletia.passenger.base.utils.CarType
import guard.PendingRequestHolder

/**
 * A mutable bean whose fields default to zero or null, so an instance can start empty and be
 * filled later; no assignment is validated.
 */
class CarTypeCostEntity {
    var totalFare = 0.0
    var lowestFare = 0.0
    var couponPrice = 0.0
    var fixedPrice = 0
    var couponPriceList: List<Double>? = null
    var bestCoupon: BestCoupon? = null
    var selected = 0
    var carModelsLevelUuid: String? = null
    var iconUrl: String? = null
    var businessType = 0
    var protocolList: List<ProtocolList>? = null
    var vehicleTitle: String? = null
    /**
     * Kept as text, unlike the Double fare fields such as discountFare, so any arithmetic on it
     * needs parsing first.
     */
    var actualFare // 总金额小计
            : String? = null
    var beyondTrip // 超里程公里数
            : String? = null
    var overTripFare // 超里程费用
            : String? = null
    var discountFare // 优惠费用
            = 0.0
    var overTimeFare // 超时间费用
            : String? = null
    var beyondTimeLength // 超时长
            : String? = null
    var addFare // 附加费用
            = 0.0
    var discount // 折扣
            = 0.0
    var priceType = 0
    var onePrice = 0.0
    var planTime = 0
    var actPaid = 0.0
    var memberDiscountFare // 会员优惠
            = 0.0
    var channel = 0
    var discountPrice = 0.0
    var cityUuid: String? = null
    var carLevel = 0
    var fareModelUuid: String? = null
    var fareModelJson: String? = null
    var estimateFlag: String? = null
    var vehicleLevel = 0
    var latestOrderFare: String? = null
    var payType: String? = null
    var doingTime: String? = null
    var bestCouponTitle: String? = null
    var costItems: List<CarTypeCostDetailEntity>? = null
    var costFare: CarTypeCostFareEntity? = null
    var totalDiscountFare = 0.0
    /**
     * Untyped, so readers must check its runtime type before using it.
     */
    var costDetail: Any? = null
    var useCouponCount: String? = null

    /**
     * Backing fields for the is* properties below; being private, outside reads go through the
     * getters and their holder check.
     */
    private var showPlanTime = false
    private var choosed = false
    private var showChannelName = false

    /**
     * Declared inner, so each instance holds a reference to its enclosing CarTypeCostEntity and
     * needs one to be created.
     */
    inner class ProtocolList {
        var agreementName: String? = null
        var agreementUrl: String? = null
    }

    inner class BestCoupon {
        var uuid: Any? = null
        var accountId: Any? = null
        var userId: Any? = null
        var couponId: Any? = null
        var activityId: String? = null
        var couponType = 0
        var cityCode: String? = null
        var expiryDateBegin: String? = null
        var expiryDateEnd: String? = null
        var couponMoney = 0.0
        var discount // Object
                : Any? = null
        var recordStatus // Object
                : Any? = null
        var status = 0
        var iconUrl: String? = null
        var desc: String? = null
        var highestMoney // Object
                : Any? = null
        /**
         * Stored as text and private; read it as an Int through getNumber.
         */
        private var number: String? = null
        var estimateAmount // Object
                : Any? = null
        var canUse // Object
                : Any? = null
        var decutionAmount // Object
                : Any? = null
        var openUrl: String? = null
        var periodBegin: String? = null
        var periodEnd: String? = null
        var useType: String? = null
        var useLimit: String? = null
        var conditionMoney: Any? = null
        var sourceType = 0

        // The number is stored as text; unparsable or empty values count as 0
        fun getNumber(): Int = if (!TextUtils.isEmpty(number)) {
            try {
                // The !! holds because TextUtils.isEmpty is true for null, so null never reaches
                // here; "3" gives 3, while "3a" throws and the catch returns 0.
                Integer.parseInt(number!!)
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        } else 0

        fun setNumber(number: String?) {
            this.number = number
        }

    }

    /**
     * Joins the two numbers with '#', so businessType 1 and carLevel 8 give "1#8".
     */
    val businessCarLevel: String
        get() = "$businessType#$carLevel"

    /**
     * Looked up from CarType's express entry on every read; it uses none of this instance's
     * fields.
     */
    val defaultCarName: String
        get() = CarType.getCarType(CarType.getType(CarType.EXPRESS)).getName()

    var isChoosed: Boolean
        get() {
            // Notify the pending listener in a known mode, otherwise detach it
            if (PendingRequestHolder.listener != null) {
                // Only the exact strings "0" to "4" take the dispatch path; a null or any other
                // mode falls through to the detach step.
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.listener.dispatch(arrayOf(1))
                        return choosed
                    }
                }
                // The listener is cleared inside the holder's lock, so later reads skip this whole
                // block until a listener is set again.
                val lock = PendingRequestHolder.lock
                synchronized(lock) { PendingRequestHolder.listener = null }
            }
            return choosed
        }
        set(value) {
            // Writing bypasses the holder; only reads trigger the dispatch or the detach.
            choosed = value
        }

    var isShowChannelName: Boolean
        get() {
            // Notify the pending listener in a known mode, otherwise detach it
            if (PendingRequestHolder.listener != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.listener.dispatch(arrayOf(1))
                        return showChannelName
                    }
                }
                val lock = PendingRequestHolder.lock
                synchronized(lock) { PendingRequestHolder.listener = null }
            }
            return showChannelName
        }
        set(value) {
            showChannelName = value
        }

    var isShowPlanTime: Boolean
        get() {
            // Notify the pending listener in a known mode, otherwise detach it
            if (PendingRequestHolder.listener != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.listener.dispatch(arrayOf(1))
                        return showPlanTime
                    }
                }
                val lock = PendingRequestHolder.lock
                synchronized(lock) { PendingRequestHolder.listener = null }
            }
            return showPlanTime
        }
        set(value) {
            showPlanTime = value
        }

    val isAutoCar: Boolean
        get() {
            // Notify the pending listener in a known mode, otherwise detach it
            if (PendingRequestHolder.listener != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.listener.dispatch(arrayOf(1))
                        // True only when the type is express and carLevel is exactly 8; any other
                        // level or type gives false.
                        return businessType == CarType.getType(CarType.EXPRESS) && carLevel == 8
                    }
                }
                val lock = PendingRequestHolder.lock
                synchronized(lock) { PendingRequestHolder.listener = null }
            }
            return businessType == CarType.getType(CarType.EXPRESS) && carLevel == 8
        }

    val isBenefitCar: Boolean
        get() {
            // Notify the pending listener in a known mode, otherwise detach it
            if (PendingRequestHolder.listener != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.listener.dispatch(arrayOf(1))
                        // The same test as isAutoCar, but with carLevel exactly 10.
                        return businessType == CarType.getType(CarType.EXPRESS) && carLevel == 10
                    }
                }
                val lock = PendingRequestHolder.lock
                synchronized(lock) { PendingRequestHolder.listener = null }
            }
            return businessType == CarType.getType(CarType.EXPRESS) && carLevel == 10
        }

    override fun toString(): String {
        // Notify the pending listener in a known mode, otherwise detach it
        if (PendingRequestHolder.listener != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.listener.dispatch(arrayOf(1))
                    // Prints only three fields, e.g. "{businessType=1, carLevel=8,
                    // choosed=false}". It reads the choosed field directly, so isChoosed's own
                    // holder check is not run a second time.
                    return "{" +
                            "businessType=" + businessType +
                            ", carLevel=" + carLevel +
                            ", choosed=" + choosed +
                            '}'
                }
            }
            val lock = PendingRequestHolder.lock
            synchronized(lock) { PendingRequestHolder.listener = null }
        }
        return "{" +
                "businessType=" + businessType +
                ", carLevel=" + carLevel +
                ", choosed=" + choosed +
                '}'
    }
}
