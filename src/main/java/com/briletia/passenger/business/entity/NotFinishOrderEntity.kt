/*
 * Holds an unfinished order's status, trip type, times, addresses, payment and business fields.
 * vehicleLevel is a public JVM field with hand-written accessors. isMultiGo is derived from
 * thirdRingFlag through the GuardState check. None of the other properties has custom logic.
 */
package com.briletia.passenger.business.entity

import androidx.annotation.Keep
import com.briletia.passenger.base.entity.BaseEntity
import guard.GuardState

@Keep
class NotFinishOrderEntity : BaseEntity() {
    //订单状态
    var mainStatus = 0

    var subStatus = 0

    var departFlag: Int = 0

    var enterpriseFlag: Int = 0

    var applyUuid: String? = null

    var serviceModel: Int = 0

    var typeModule: Int = 0

    var typeTrip = 0

    var transportType = 0

    var userType: Int = 0

    //订单创建时间
    var createTime: Long = 0

    var typeTime = 0

    //出发时间
    var deparTime: Long = 0

    //    上车地址
    var originAddress: String? = null

    //目的地址
    var destAddress: String? = null

    @JvmField
    var vehicleLevel: String? = null

    fun getVehicleLevel(): String? {
        return vehicleLevel
    }

    fun setVehicleLevel(vehicleLevel: String?) {
        this.vehicleLevel = vehicleLevel
    }

    var businessType: String? = null

    //    订单标题
    var orderTitle: String? = null

    //    出行单UUID
    var rideUuid: String? = null

    var source = 0

    //订单 / 出行单的创建来源（终端）
    var orderCreateSource = 0

    //    预付金额
    var advanceAmount = 0.0

    var advancePaymentStatus = 0
    var advanceSerial: String? = null

    var routePlanUuid: String? = null

    var payModel = 0

    var thirdRingFlag = 0  // 0:不是多次往返订单，  1:多次往返订单

    var inviteStatus = 0
    var productLineName: String? = null // 中台订单-业务线名称

    var bizType: String? = null

    /**
     * Naming the accessors this way gives Java callers getIsElderlyForPay and setIsElderlyForPay
     * for this Int.
     */
    @get:JvmName("getIsElderlyForPay")
    @set:JvmName("setIsElderlyForPay")
    var isElderlyForPay = 0

    // 是否多次往返订单
    val isMultiGo: Boolean
        get() {
            // 模式有效时上报，否则清除回调
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback.report(arrayOf(1))
                        // Only the value 1 counts as a multi-trip order, so a thirdRingFlag of 0
                        // or 2 gives false.
                        return thirdRingFlag == 1
                    }
                }
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
            return thirdRingFlag == 1
        }

    //场景名称
    var sceneName: String? = null
}
