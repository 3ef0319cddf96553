/*
 * Bundles the vehicle conditions sent with a ride request: vehicle level, defaulting to 1, an
 * estimate uuid and a fare model JSON string.
 */
package com.briletia.passenger.baselib.data.entity

import guard.GuardState
import java.io.Serializable

/**
 * @包描述  作为叫车请求时传入的车辆条件参数
 */
class VehicleConditionEntity : Serializable {

    var vehicleLevel: Int = 1
    var estimateUuid: String? = null
    var fareModelJson: String? = null

    override fun toString(): String {
        // 已知模式下上报状态，否则清除监听
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Lists all three fields, with null strings printed as "null". Because of the check above,
        // logging this object can also report to the tracker.
        return "VehicleConditionEntity(vehicleLevel=$vehicleLevel, estimateUuid=$estimateUuid, fareModelJson=$fareModelJson)"
    }


}
