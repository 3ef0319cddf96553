/*
 * Holds the details of a driver's lateness: a late flag whose getter runs the PendingRequestHolder
 * check, plus the wait fare, the pass wait type and a countdown.
 */
package com.briletia.passenger.module.brivitia.data

import com.briletia.passenger.base.entity.BaseEntity
import guard.PendingRequestHolder

open class LateDetailEntity : BaseEntity() {

    /**
     * Java code sees this getter as isDriverIsLate.
     */
    @get:JvmName("isDriverIsLate")
    var driverIsLate = false
        get() {
            // Reports to the pending state while the mode is known, otherwise drops the state
            if (PendingRequestHolder.state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }

    /**
     * 等待费
     */
    var waitFare = 0.0

    var waitTypePass: String? = null

    /**
     * A Long that defaults to 0 until it is set.
     */
    var countdownTimePassPay: Long = 0

}
