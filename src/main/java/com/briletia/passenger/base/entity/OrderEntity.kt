/*
 * Holds one ride order as a Java-serializable set of mutable properties: pickup and destination
 * addresses and coordinates, fares, countdowns, status codes, and nested passenger, driver, coupon
 * and passing-point data. Most members are plain fields. The boolean getters, isEnterpriseOrder,
 * isRealTimeOrder and toString each first run the same GuardState step, which reads the shared
 * static callback and mode and either reports or clears the callback. sctxOrderId is computed on
 * every read and chooses between decidedSegmentId and uuid depending on typeModule. @Keep stops
 * code shrinking from removing or renaming these members.
 */
package com.briletia.passenger.base.entity

import android.text.TextUtils
import androidx.annotation.Keep
import com.briletia.passenger.base.entity.vo.OrderEvaluationVO
import com.briletia.passenger.base.entity.vo.PassingPointsEntity
import com.briletia.passenger.service.entity.PassengerEntity
import guard.GuardState
import java.io.Serializable

/**
 * 订单信息实体
 */
@Keep
open class OrderEntity : Serializable {
    /**
     * 乘客所在企业
     */
    var passengerCom: String? = null
    /**
     * 司机所在企业
     */
    var driverCom: String? = null
    /**
     * 乘客的下单详细地址
     */
    var originDetailAddress: String? = null
    /**
     * 乘客的下单地址
     */
    var originAddress: String? = null
    /**
     * 乘客下单的经度
     */
    var originLng: Double = 0.toDouble()
    /**
     * 乘客下单的纬度
     */
    var originLat: Double = 0.toDouble()
    /**
     * 乘客下单的城市
     */
    var originCity: String? = null
    /**
     * 订单所在城市
     */
    var originCityUuid: String? = null
    /**
     * 目的地详细地址
     */
    var destDetailAddress: String? = null
    /**
     * 目的地地址
     */
    var destAddress: String? = null
    /**
     * 目的地经度
     */
    var destLng: Double = 0.toDouble()
    /**
     * 目的地纬度
     */
    var destLat: Double = 0.toDouble()
    /**
     * 目的地所在城市
     */
    var destCity: String? = null
    /**
     * Plain string with no getter logic, and it is left out of toString output.
     */
    var destCityCode: String? = null
    /**
     * 要约时间
     */
    var typeTime: Int = 0
    /**
     * 行程类型
     */
    var typeTrip: Int = 0
    /**
     * 总费用
     */
    var totalFare = 0.0
    var deparTime: Long = 0
    /**
     * 真实乘客手机号
     */
    var actualPasMob: String? = null
    /**
     * 乘车人手机号
     */
    var actualPasNum: String? = null
    /**
     * 乘客信息
     */
    var passenger: PassengerEntity? = null
    /**
     * 司机信息
     */
    var driver: DriverEntity? = null
    /**
     * 乘客评价标签
     */
    var comment: OrderEvaluationVO? = null
    /**
     * 乘客的备注信息
     */
    var tip: String? = null
    /**
     * 备注信息
     */
    var remark: String? = null
    /**
     * 取消订单的原因
     */
    var cancelReason: String? = null
    /**
     * Shown by toString next to pasArrTime, while cancelInfo appears near the end of that output.
     */
    var cancelTime: Long = 0
    var cancelInfo: String? = null
    /**
     * 真实费用
     */
    var actualFare = 0.0
    /**
     * 车费折扣
     */
    var totalDiscountFare = 0.0
    /**
     * 城市码
     */
    var cityCode: String? = null
    /**
     * 是否自定义上客点
     */
    var customPointFlag: String? = null
    /**
     * 计时计程服务费
     */
    var serviceFare = 0.0
    /**
     * 优惠券费用
     */
    var couponFare = 0.0
    /**
     * 支付方式类型
     */
    var payType: Int = 0
    /**
     * 倒计时秒数
     */
    var countdown: Long = 0
    /**
     * 超时时长
     */
    var overTime: Int = 0
    /**
     * 等待时长
     */
    var waitDuration: Int = 0
    /**
     * 创建时间戳
     */
    var createTime: Long = 0
    /**
     * 优惠券id
     */
    var couponUuid: String? = null
    /**
     * Kept separately from subStatus; nothing in this class derives either one from the other.
     */
    var mainStatus: Int = 0

    /**
     * Private flag exposed only through the explicit isShowActivity()/setShowActivity() pair, so
     * reads go through the guard step below.
     */
    private var isShowActivity: Boolean = false

    /**
     * Returns the stored flag, but first runs the shared GuardState step, so reading this getter
     * can change global state.
     */
    fun isShowActivity(): Boolean {
        // 校验状态：有效模式时上报，否则清空回调
        if (GuardState.callback != null) {
            // The mode is matched as a string. For "0" through "4", report(arrayOf(1)) is called
            // and the callback is kept. For any other value, such as "5", the callback is set to
            // null, so later calls from any getter skip this block entirely.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    // Only the clearing happens under GuardState.lock. The null check above runs
                    // outside the lock, which is why the report branch uses a safe call that does
                    // nothing if the callback has already become null.
                    GuardState.callback = null
                }
            }
        }
        // The returned value does not depend on which guard branch ran.
        return isShowActivity
    }

    /**
     * Plain write with no guard step; only the getter touches GuardState.
     */
    fun setShowActivity(isShowActivity: Boolean) {
        this.isShowActivity = isShowActivity
    }

    /**
     * Same private-flag pattern as isShowActivity.
     */
    private var isShowCheck: Boolean = false

    /**
     * Runs the same guard step as isShowActivity before returning the flag unchanged.
     */
    fun isShowCheck(): Boolean {
        // 校验状态：有效模式时上报，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return isShowCheck
    }

    fun setShowCheck(isShowCheck: Boolean) {
        this.isShowCheck = isShowCheck
    }

    var activityId: String? = null

    /**
     * The Java-style name pair is isAdvance/setAdvance, not isPayInAdvance, but toString prints it
     * as isPayInAdvance.
     */
    private var isPayInAdvance: Boolean = false

    /**
     * Runs the same guard step, then returns isPayInAdvance.
     */
    fun isAdvance(): Boolean {
        // 校验状态：有效模式时上报，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return isPayInAdvance
    }

    fun setAdvance(isPayInAdvance: Boolean) {
        this.isPayInAdvance = isPayInAdvance
    }

    var areaCode: String? = null
    /**
     * A separate amount from totalFare and actualFare, and it is printed in toString.
     */
    var cancelTotalFare: Double = 0.toDouble()
    /**
     * 订单状态
     */
    var subStatus: Int = 0

    /**
     * Defaults to false until setCarPoolSuccess is called, for example by a deserializer that uses
     * setters.
     */
    private var carPoolSuccess: Boolean = false

    /**
     * Runs the same guard step, then returns the car-pool flag.
     */
    fun isCarPoolSuccess(): Boolean {
        // 校验状态：有效模式时上报，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return carPoolSuccess
    }

    fun setCarPoolSuccess(carPoolSuccess: Boolean) {
        this.carPoolSuccess = carPoolSuccess
    }

    var carPoolResultTips: String? = null

    /**
     * Backing flag for the isCallDriverFlag/setCallDriverFlag pair.
     */
    private var callDriverFlag: Boolean = false

    /**
     * Runs the same guard step, then returns callDriverFlag.
     */
    fun isCallDriverFlag(): Boolean {
        // 校验状态：有效模式时上报，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        return callDriverFlag
    }

    fun setCallDriverFlag(callDriverFlag: Boolean) {
        this.callDriverFlag = callDriverFlag
    }

    /**
     * 订单UUID
     */
    var uuid: String? = null
    /**
     * 订单号
     */
    var orderNo: String? = null
    /**
     * 到达时间
     */
    var pasArrTime: String? = null
    /**
     * 真实乘客名称
     */
    var actualPasNam: String? = null
    /**
     * Int flag rather than Boolean; this class never interprets it.
     */
    var canPickUp: Int = 0
    /**
     * 是否可以加急加价
     */
    var canHurryPay: Int = 0
    /**
     * 订单页面描述
     */
    var title: String? = null

    /**
     * 是否企业订单
     */
    val isEnterpriseOrder: Boolean
        get() {
            // 校验状态：有效模式时上报，否则清空回调
            if (GuardState.callback != null) {
                // Uses the same guard step as the boolean getters, placed inside a computed
                // property.
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            // Reads typeEnt through its getter, which returns the stored value unchanged. For
            // example, typeEnt 2 gives true, while 1 or the default 0 gives false.
            return typeEnt == 2
        }

    /**
     * Computed on each read from typeTime and has no backing field, so it is not part of the
     * serialized state.
     */
    val isRealTimeOrder: Boolean
        get() {
            // 校验状态：有效模式时上报，否则清空回调
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            // True only when typeTime is exactly 1; the default 0 gives false.
            return typeTime == 1
        }

    var appid: String? = null
    /**
     * 订单金额探底调价金额
     */
    var adjustFare = 0.0
    /**
     * 接送类型
     */
    var typeModule: Int = 0
    /**
     * 车品级提示
     */
    var upgradeMsg: String? = null
    //配置扩展业务线
    var expandBizLine: Int = 0
    // 业务类型
    var bizType: Int = 0
        get() {
            // Returns the backing field as is, so bizType behaves like a plain property.
            return field
        }
    // 企业订单
    var typeEnt: Int = 0
        /**
         * 2:企业
         * @return
         */
        get() {
            // Returns the backing field unchanged; isEnterpriseOrder relies on this raw value.
            return field
        }
    // 交互型城市
    var typeInteractive: Int = 0
    /**
     * 优惠券列表
     */
    var couponDtoList: List<T3CouponEntity>? = null
    /**
     * 车品级id
     */
    var carLevelUuid: String? = null
    /**
     * 司乘端公用车型id
     */
    var carModelsLevelUuid: String? = null
    /**
     * 飞机航班号
     */
    var flightNumber: String? = null
    /**
     * 倒计时剩余时长
     */
    var countdownTime: Int = 0
    /**
     * Declared as Long, while countdownTime above is Int.
     */
    var countdownTimeDriver: Long = 0
    /**
     * 乘客的免费等待倒计时时间
     */
    var countdownTimePassFree: Long = 0
    /**
     * 乘客的付费等待倒计时时间
     */
    var countdownTimePassPay: Long = 0
    /**
     * 总等待倒计时
     */
    var countdownTimeAll: Long = 0

    /**
     * Backing flag for isFree()/setFree(); toString prints it first.
     */
    private var free: Boolean = false

    /**
     * 是否免费订单
     */
    fun isFree(): Boolean {
        // 校验状态：有效模式时上报，否则清空回调
        if (GuardState.callback != null) {
            // Same guard step as the other boolean getters.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Returns free exactly as last set, or false by default.
        return free
    }

    fun setFree(free: Boolean) {
        this.free = free
    }

    /**
     * 规划里程
     */
    var planTrip = 0.0
    /**
     * 行驶里程
     */
    var tripDistance = 0.0
    /**
     * 行驶时长
     */
    var tripDuration: Int = 0
    /**
     * 规划时长
     */
    var planDuration: Int = 0
    /**
     * 规划费用
     */
    var planFare = 0.0
    /**
     * Kept alongside planFare, totalFare and actualFare with no relationship enforced here, and it
     * is left out of toString.
     */
    var tripFare = 0.0
    /**
     * 原始线路
     */
    var route: String? = null
    /**
     * 二次报价金额
     */
    var latestOrderFare: String? = null
    /**
     * Held as a String like latestOrderFare, so any numeric use must parse it.
     */
    var confirmOrderFare: String? = null
    //上客点的poiid
    var originPoiId: String? = null
    //目的地poiId
    var destPoiId: String? = null
    var promptTitle: String? = null
    var promptDetail: String? = null
    /**
     * String, unlike cancelTime, which is Long.
     */
    var latestCancelTime: String? = null
    /**
     * 司机到达目的地时间
     */
    var driArrDestTime: Long = 0
    /**
     * Printed in toString, while driArrDestTime and driReceiveTime are not.
     */
    var driArrTime: Long = 0
    /**
     * 接驾倒计时
     */
    var driReceiveTime: Long = 0
    //预估行程信息
    var report: String? = null
    /**
     * 车辆carid
     */
    var driverServiceId: String? = null

    /**
     * Has no backing field, so the choice is made fresh on every read from the current typeModule,
     * decidedSegmentId and uuid, and is never serialized.
     */
    val sctxOrderId: String?
        /**
         * 获取分配id
         * typeModule 为 1 时仅在 decidedSegmentId 含版本标记时使用它，其余情况 decidedSegmentId 非空即使用
         * @return 分配id(decidedSegmentId) 或订单id(uuid)
         */
        get() {
            // When typeModule is 1, decidedSegmentId must also contain sctxVersionTag. For
            // example, a non-empty decidedSegmentId without the tag yields uuid, while one that
            // includes the tag anywhere yields decidedSegmentId itself.
            if (1 == typeModule) {
                // TextUtils.isEmpty is true for null and for "". If decidedSegmentId is null, the
                // safe-call contains gives null, null == false is false, and the isEmpty check has
                // already returned true.
                return if (TextUtils.isEmpty(decidedSegmentId) || decidedSegmentId?.contains(sctxVersionTag) == false) {
                    // Falls back to uuid, which may itself be null, so the property can return
                    // null.
                    uuid
                } else {
                    decidedSegmentId
                }
            } else {
                // For any other typeModule, such as 0 or 2, only emptiness matters. For example,
                // "abc" is returned as is, and null or "" yields uuid.
                return if (TextUtils.isEmpty(decidedSegmentId)) {
                    uuid
                } else {
                    decidedSegmentId
                }
            }
        }
    var bubblePromptTitle: String? = null
    var amapCityCode: String? = null
    /**
     * Nested list of driver entities; toString prints it through the list's own toString.
     */
    var driverList: List<ServerDriverEntity>? = null
    /**
     * 车品级
     */
    var vehicleLevelName: String? = null
    var vehicleLevel: Int = 0
    var vehicleSeatNum: Int = 0
    /**
     * Separate from vehicleSeatNum and left out of toString.
     */
    var seatNum: Int = 0
    var applyUuid: String? = null
    /**
     * vin码
     */
    var vin: String? = null

    /**
     * Backing flag for isRouteClose()/setRouteClose(); routeCloseNotice is stored independently.
     */
    private var routeClose: Boolean = false

    /**
     * 是否路线关闭
     */
    fun isRouteClose(): Boolean {
        // 校验状态：有效模式时上报，否则清空回调
        if (GuardState.callback != null) {
            // Same guard step as the other boolean getters.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Returns routeClose unchanged by the guard step.
        return routeClose
    }

    fun setRouteClose(routeClose: Boolean) {
        this.routeClose = routeClose
    }

    var routeCloseNotice: String? = null
    var typeSelf: Int = 0
    var advancePaymentStatus: Int = 0

    /**
     * Takes a nullable Int, which gives it a different JVM signature from the property's own int
     * setter, so both exist as overloads.
     */
    fun setAdvancePaymentStatus(integer: Int?) {
        // The !! throws NullPointerException when given null. A non-null value, for example 2, is
        // simply stored.
        advancePaymentStatus = integer!!
    }

    /*交易单号*/
    var rideUuid: String? = null
    var advanceSerial: String? = null
    /**
     * 付款金额
     */
    var advanceAmount: String? = null
    /**
     * Nullable, but it starts at 0, so it is null only if null is explicitly assigned.
     */
    var routeTimeSubtype: Int? = 0
    var passengerUuid: String? = null
    /**
     * 等待收费
     */
    var waitFare: Double = 0.toDouble()
    /**
     * Stored as text, unlike waitDuration and waitFare.
     */
    var freeWaitTime: String? = null
    var waitTypePass: String? = null
    var waitTypeDriver: String? = null
    /**
     * 当前订单携带的途经点信息
     */
    var passingPoints: List<PassingPointsEntity>? = null

    /**
     * 支付模式
     */
    var payModel: Int = 0
    /**
     * 服务形式
     */
    var serviceModel: Int = 0

    /**
     * Nullable with a default of null, which toString prints as the word null.
     */
    var driverLastOrderStatus: Int? = null
    /**
     * 分配id
     */
    var decidedSegmentId: String? = null

    /**
     * Printed in toString next to upgradeMsg.
     */
    var upgrade: Int = 0
    /**
     * 收费方式
     */
    var fareMethod: Int = 0
    /**
     * Printed as the last field in toString.
     */
    var shortName: String? = null

    /**
     * Runs the guard step before building the string, so logging an order can report or clear the
     * GuardState callback.
     */
    override fun toString(): String {
        // 校验状态：有效模式时上报，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // String fields are wrapped in single quotes and numbers are not, so uuid "A1" renders as
        // uuid='A1' and a null string renders as 'null'. Nested objects and lists use their own
        // toString. Some fields are left out, including destCityCode, tripDistance, planDuration,
        // planFare, tripFare, seatNum, vin and driverServiceId.
        return "OrderEntity{" +
                "free=" + free +
                ", promptTitle='" + promptTitle + '\''.toString() +
                ", promptDetail='" + promptDetail + '\''.toString() +
                ", latestCancelTime='" + latestCancelTime + '\''.toString() +
                ", uuid='" + uuid + '\''.toString() +
                ", orderNo='" + orderNo + '\''.toString() +
                ", subStatus=" + subStatus +
                ", passengerCom='" + passengerCom + '\''.toString() +
                ", driverCom='" + driverCom + '\''.toString() +
                ", originDetailAddress='" + originDetailAddress + '\''.toString() +
                ", originAddress='" + originAddress + '\''.toString() +
                ", originLng=" + originLng +
                ", originLat=" + originLat +
                ", originCity='" + originCity + '\''.toString() +
                ", originCityUuid='" + originCityUuid + '\''.toString() +
                ", destDetailAddress='" + destDetailAddress + '\''.toString() +
                ", destAddress='" + destAddress + '\''.toString() +
                ", destLng=" + destLng +
                ", destLat=" + destLat +
                ", destCity='" + destCity + '\''.toString() +
                ", typeTime=" + typeTime +
                ", typeTrip=" + typeTrip +
                ", totalFare=" + totalFare +
                ", deparTime=" + deparTime +
                ", actualPasNam='" + actualPasNam + '\''.toString() +
                ", actualPasMob='" + actualPasMob + '\''.toString() +
                ", actualPasNum='" + actualPasNum + '\''.toString() +
                ", passenger=" + passenger +
                ", driver=" + driver +
                ", comment=" + comment +
                ", tip='" + tip + '\''.toString() +
                ", remark='" + remark + '\''.toString() +
                ", cancelReason='" + cancelReason + '\''.toString() +
                ", actualFare=" + actualFare +
                ", totalDiscountFare=" + totalDiscountFare +
                ", cityCode='" + cityCode + '\''.toString() +
                ", customPointFlag='" + customPointFlag + '\''.toString() +
                ", serviceFare=" + serviceFare +
                ", couponFare=" + couponFare +
                ", payType=" + payType +
                ", countdown=" + countdown +
                ", overTime=" + overTime +
                ", report='" + report + '\''.toString() +
                ", carModelsLevelUuid='" + carModelsLevelUuid + '\''.toString() +
                ", waitDuration=" + waitDuration +
                ", createTime=" + createTime +
                ", couponUuid='" + couponUuid + '\''.toString() +
                ", mainStatus=" + mainStatus +
                ", canPickUp=" + canPickUp +
                ", canHurryPay=" + canHurryPay +
                ", title='" + title + '\''.toString() +
                ", appid='" + appid + '\''.toString() +
                ", adjustFare=" + adjustFare +
                ", planTrip=" + planTrip +
                ", typeModule=" + typeModule +
                ", expandBizLine=" + expandBizLine +
                ", bizType=" + bizType +
                ", typeEnt=" + typeEnt +
                ", typeInteractive=" + typeInteractive +
                ", carLevelUuid='" + carLevelUuid + '\''.toString() +
                ", latestOrderFare='" + latestOrderFare + '\''.toString() +
                ", flightNumber='" + flightNumber + '\''.toString() +
                ", countdownTime=" + countdownTime +
                ", route='" + route + '\''.toString() +
                ", tripDuration=" + tripDuration +
                ", pasArrTime='" + pasArrTime + '\''.toString() +
                ", cancelTime=" + cancelTime +
                ", passingPoints=" + passingPoints +
                ", couponDtoList=" + couponDtoList +
                ", waitFare=" + waitFare +
                ", freeWaitTime='" + freeWaitTime + '\''.toString() +
                ", waitTypePass='" + waitTypePass + '\''.toString() +
                ", waitTypeDriver='" + waitTypeDriver + '\''.toString() +
                ", countdownTimeDriver=" + countdownTimeDriver +
                ", countdownTimePassFree=" + countdownTimePassFree +
                ", countdownTimePassPay=" + countdownTimePassPay +
                ", countdownTimeAll=" + countdownTimeAll +
                ", driArrTime=" + driArrTime +
                ", confirmOrderFare='" + confirmOrderFare + '\''.toString() +
                ", cancelInfo='" + cancelInfo + '\''.toString() +
                ", isShowActivity=" + isShowActivity +
                ", isShowCheck=" + isShowCheck +
                ", activityId='" + activityId + '\''.toString() +
                ", isPayInAdvance=" + isPayInAdvance +
                ", areaCode='" + areaCode + '\''.toString() +
                ", cancelTotalFare=" + cancelTotalFare +
                ", vehicleLevel=" + vehicleLevel +
                ", amapCityCode='" + amapCityCode + '\''.toString() +
                ", driverList=" + driverList +
                ", vehicleLevelName='" + vehicleLevelName + '\''.toString() +
                ", vehicleSeatNum=" + vehicleSeatNum +
                ", applyUuid='" + applyUuid + '\''.toString() +
                ", callDriverFlag=" + callDriverFlag +
                ", routeClose=" + routeClose +
                ", routeCloseNotice='" + routeCloseNotice + '\''.toString() +
                ", typeSelf=" + typeSelf +
                ", advancePaymentStatus=" + advancePaymentStatus +
                ", serviceModel=" + serviceModel +
                ", payModel=" + payModel +
                ", rideUuid='" + rideUuid + '\''.toString() +
                ", advanceSerial='" + advanceSerial + '\''.toString() +
                ", advanceAmount='" + advanceAmount + '\''.toString() +
                ", passengerUuid='" + passengerUuid + '\''.toString() +
                ", routeTimeSubtype=" + routeTimeSubtype +
                ", bubblePromptTitle='" + bubblePromptTitle + '\''.toString() +
                ", driverLastOrderStatus=" + driverLastOrderStatus +
                ", decidedSegmentId='" + decidedSegmentId + '\''.toString() +
                ", upgrade=" + upgrade +
                ", upgradeMsg='" + upgradeMsg + '\''.toString() +
                ", fareMethod=" + fareMethod +
                ", shortName='" + shortName + '\''.toString() +
                '}'.toString()
    }

    /**
     * Substring that sctxOrderId looks for in decidedSegmentId when typeModule is 1. As a
     * non-transient field, it is written into the serialized form along with the order.
     */
    private val sctxVersionTag = "-dcnrlnjjmhkdie7r"

}
