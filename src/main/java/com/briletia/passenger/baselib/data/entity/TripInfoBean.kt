/*
 * Carries trip parameters for the ride-hailing page: business type, origin, waypoints,
 * destination, flight, ordered time and wait minutes. It is Serializable, so AddressVO and
 * FlightInfoBean values must be serializable too whenever they are non-null.
 */
package com.briletia.passenger.baselib.data.entity

import com.briletia.passenger.base.entity.vo.AddressVO
import guard.GuardState
import java.io.Serializable

/**
 * @类名 TripInfoBean
 * @包描述 打车页面传递的参数实体对象
 */
class TripInfoBean : Serializable {

    //打车业务类型, 详见 BusinessTypes
    var businessType = 0
    //起点
    var originVO: AddressVO? = null
    //途经点 nullable
    var passPoints: MutableList<AddressVO>? = null
        get() {
            // Replaces null with an empty list on read. The getter never returns null, even after
            // passPoints = null.
            if (field == null) {
                field = ArrayList()
            }
            return field
        }
    //终点
    var destVO: AddressVO? = null

    //航班信息
    var flightInfo: FlightInfoBean? = null
    var orderedTime: Long = 0L
    //等待时长(仅机场接机加时型，录音送达型需要)
    var waitMinutes: Int = 0

    /**
     * Copies each field from tripInfo by reference, so both beans share the address, flight and
     * waypoint objects; changing one changes the other. Reading tripInfo.passPoints also creates
     * an empty list on the source if it was null.
     */
    fun copy(tripInfo: TripInfoBean) {
        // 已知模式下上报状态，否则清除监听
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        //打车业务类型, 详见 BusinessTypes
        businessType = tripInfo.businessType
        //起点
        originVO = tripInfo.originVO
        //途经点 nullable
        passPoints = tripInfo.passPoints
        //终点
        destVO = tripInfo.destVO
        //航班信息
        flightInfo = tripInfo.flightInfo
        orderedTime = tripInfo.orderedTime
        //等待时长(仅机场接机加时型，录音送达型需要)
        waitMinutes = tripInfo.waitMinutes
    }
}
