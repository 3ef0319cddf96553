/*
 * Carries a vehicle list response: bubble id, content text, planned duration and trip, expiry,
 * destination area and per-dimension fares, with several of these writable only from inside the
 * class. The two boolean flags are read through getters that follow the same PendingRequestHolder
 * pattern as the fare entity. A recognised mode dispatches to the listener, any other mode clears
 * it, and the flag is returned unchanged.
 */
package com.briletia.passenger.baselib.data.entity

import guard.PendingRequestHolder

class CarTypeListResp {
    /**
     * The private setters leave these fields readable from outside but settable only inside this
     * class.
     */
    var bubblingId: String? = null
        private set
    var contentDocument: String? = null
        private set
    var planDuration = 0
    var expiryDateEnd: Long = 0
        private set
    var planTrip = 0.0

    /**
     * The private backing field for isAirport; outside code reaches it only through that property.
     */
    private var airport = false

    var isAirport: Boolean
        get() {
            // Notify the pending listener in a known mode, otherwise detach it
            if (PendingRequestHolder.listener != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.listener.dispatch(arrayOf(1))
                        return airport
                    }
                }
                val lock = PendingRequestHolder.lock
                synchronized(lock) { PendingRequestHolder.listener = null }
            }
            return airport
        }
        set(value) {
            airport = value
        }

    var destAreaCode: String? = null

    private var showUnselectedVehicleLevel = false

    var isShowUnselectedVehicleLevel: Boolean
        get() {
            // Notify the pending listener in a known mode, otherwise detach it
            if (PendingRequestHolder.listener != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> {
                        PendingRequestHolder.listener.dispatch(arrayOf(1))
                        return showUnselectedVehicleLevel
                    }
                }
                val lock = PendingRequestHolder.lock
                synchronized(lock) { PendingRequestHolder.listener = null }
            }
            return showUnselectedVehicleLevel
        }
        set(value) {
            showUnselectedVehicleLevel = value
        }

    /**
     * Null until set; outside code can read the list but cannot replace it.
     */
    var singleDimensionFares: List<CarDimensionFaresEntity>? = null
        private set
}
