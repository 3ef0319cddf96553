/*
 * A mutable trip record whose fields are plain properties, except that reading the route-closed,
 * call-driver, over-30-day, pay-in-advance and virtual-accept-no-cancel flags first runs
 * checkGuard. Writing those flags skips the check. checkGuard works on the shared GuardState,
 * either reporting to its hook or clearing it.
 */
package com.briletia.passenger.order.entity

import androidx.annotation.Keep
import guard.GuardState

@Keep
open class TripEntity {
    var serviceModel = 0
    var routePlanUuid: String? = null
    var rideUuid: String? = null
    var driverUuid: String? = null
    var originAddress: String? = null
    var destAddress: String? = null
    var advanceSerial: String? = null
    var advancePaymentStatus = 0
    var statusLabel: String? = null
    /**
     * Backing value for isRouteClose; the public getter runs checkGuard before returning it, the
     * setter stores it directly.
     */
    private var routeClose = false
    var isRouteClose: Boolean
        get() {
            checkGuard()
            return routeClose
        }
        set(value) {
            routeClose = value
        }
    var typeTrip = 0
    var virtualAccept = 0
    var createTime: Long = 0
    var typeTime = 0
    var deparTime: Long = 0
    var vehicleLevel = 0
    var payModel = 0
    var orderTitle: String? = null
    private var callDriverFlag = false
    var isCallDriverFlag: Boolean
        get() {
            checkGuard()
            return callDriverFlag
        }
        set(value) {
            callDriverFlag = value
        }
    private var over30Day = false
    // 是否超过30天
    var isOver30Day: Boolean
        get() {
            checkGuard()
            return over30Day
        }
        set(value) {
            over30Day = value
        }
    /**
     * Only the getter is customised, so the default setter assigns without calling checkGuard.
     */
    var isPayInAdvance = false
        get() {
            checkGuard()
            return field
        }
    var source = 0
    /**
     * The property name has no "is" prefix, so JvmName renames the Java getter to
     * isVirtualAcceptNoCancelFlag; the setter keeps its default name.
     */
    @get:JvmName("isVirtualAcceptNoCancelFlag")
    var virtualAcceptNoCancelFlag = false
        get() {
            checkGuard()
            return field
        }
    var expandBizLine = 0
    var routeStatus = 0
    var bizType = 0

    // Reports to the installed hook while the mode is "0".."4"; otherwise clears the hook.
    private fun checkGuard() {
        if (GuardState.hook != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.hook!!.report(arrayOf(1))
                    return
                }
            }
            // Any mode outside "0".."4", including null, reaches this clear, so later calls find
            // no hook and return at once.
            synchronized(GuardState.lock) {
                GuardState.hook = null
            }
        }
    }
}
