/*
 * Holds a car's position, heading, type and id for display; createFrom fills one from a CarEntity
 * after the same GuardState tracker check the address class uses.
 */
package com.briletia.passenger.base.entity.vo

import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.CarEntity
import com.briletia.passenger.base.utils.CarType
import guard.GuardState

class CarVO {
    var latLng: T3LatLng? = null
    var angle: Float? = null
    var carType: CarType? = null
    var carId: String? = null

    constructor()

    /**
     * Leaves angle null.
     */
    constructor(latLng: T3LatLng?, carType: CarType?, carId: String?) {
        this.latLng = latLng
        this.carType = carType
        this.carId = carId
    }

    companion object {

        /**
         * Maps driverUuid to carId, copies the coordinate into a new T3LatLng, and resolves the
         * car type through CarType.getCarType.
         */
        @JvmStatic
        fun createFrom(entity: CarEntity): CarVO {
            // Forward to the guard tracker while its mode is valid, otherwise detach it
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker.track(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.tracker = null
                    }
                }
            }
            val carVO = CarVO()
            carVO.angle = entity.angle
            carVO.carId = entity.driverUuid
            carVO.latLng = T3LatLng(entity.coordinate.lat, entity.coordinate.lng)
            carVO.carType = CarType.getCarType(entity.type)
            return carVO
        }
    }
}
