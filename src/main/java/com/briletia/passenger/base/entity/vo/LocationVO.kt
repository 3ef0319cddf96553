/*
 * Describes one trip point, tagged as origin, destination or pass-by stop. It holds coordinates,
 * address text, a limit-stop flag with its tip, list indexes and terminal fields. createFrom
 * builds it from an AddressVO through the private constructor. That is the only way to set the
 * limit-stop fields, because their setters are private.
 */
package com.briletia.passenger.base.entity.vo

import com.t3.common.map.entity.T3LatLng
import guard.GuardState

/**
 * Runs the shared guard hook: reports while a known state is set, otherwise clears the pending hook.
 */
private fun checkGuardState() {
    if (GuardState.pending != null) {
        when (GuardState.state) {
            "0", "1", "2", "3", "4" -> GuardState.pending.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.pending = null
            }
        }
    }
}

class LocationVO(var latLng: T3LatLng?, var address: String?, var type: LocationVOType?) {
    var isLimitStopFlag: Boolean = false   //是否是限停点
        get() {
            checkGuardState()
            return field
        }
        private set
    var limitStopTips: String? = null  //限停提示语
        private set

    var position: Int = 0
    var passIndex: Int = 0
    @JvmField
    var destTerminal: String? = null
    @JvmField
    var deptTerminal: String? = null


    /**
     * Runs the primary constructor first, then fills the two limit-stop fields that no caller
     * outside the class can set.
     */
    private constructor(latlng: T3LatLng?, address: String?, isLimitStopFlag: Boolean, limitStopTips: String?,
                        type: LocationVOType?) : this(latlng, address, type) {
        this.isLimitStopFlag = isLimitStopFlag
        this.limitStopTips = limitStopTips
    }

    /**
     * Delegates to identity equality, so two LocationVO objects with the same coordinates and
     * address are still unequal. hashCode also stays identity-based, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        checkGuardState()
        return super.equals(other)
    }

    override fun hashCode(): Int {
        checkGuardState()
        return super.hashCode()
    }

    enum class LocationVOType {
        ORIGIN, DEST, PASSBY
    }


    companion object {

        @JvmStatic
        fun createFrom(vo: AddressVO, type: LocationVOType?): LocationVO {
            checkGuardState()
            // The AddressVO's title becomes address.
            return LocationVO(vo.latlng, vo.title, vo.isLimitStopFlag, vo.limitStopTips,
                    type)
        }
    }

}
