/*
 * Holds one dimension filter: business type, trip type and expand-line values that default to 1,
 * plus a growable list of vehicle conditions. Both addVehicle and toString run the shared
 * PendingRequestHolder check before doing their own work.
 */
package com.briletia.passenger.baselib.data.entity

import guard.PendingRequestHolder
import java.io.Serializable

class DimensionConditionEntity : Serializable {
    var bizType = 1
    var typeTrip = 1
    var vehicleConditions: MutableList<VehicleConditionEntity>? = ArrayList()
    var expandBizLine = 1

    fun addVehicle(vehicle: VehicleConditionEntity) {
        // If a pending request is held, modes "0" to "4" dispatch it with arrayOf(1), and any
        // other mode clears it under the holder's lock.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending?.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Throws NullPointerException if vehicleConditions has been set to null. A fresh instance
        // starts with an empty ArrayList.
        vehicleConditions!!.add(vehicle)
    }

    override fun toString(): String {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending?.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        return "DimensionConditionEntity(bizType=$bizType, typeTrip=$typeTrip, vehicleConditions=$vehicleConditions, expandBizLine=$expandBizLine)"
    }

}
