/*
 * Holds one trip record for the order list: identifiers, addresses, times, fare, status codes,
 * labels and advance-payment data. Eight members (six Boolean getters plus equals and hashCode)
 * begin with the same PendingRequestHolder check, which reports or clears the shared state by mode
 * and never alters the value they return. Equality and hashing depend on uuid alone, so two
 * entities with the same uuid are interchangeable in sets and maps whatever their other fields
 * hold.
 */
package com.briletia.passenger.order.entity

import androidx.annotation.Keep
import java.util.Objects
import guard.PendingRequestHolder

@Keep
class T3TripEntity {
    var uuid: String? = null
    var actualPasMob: String? = null
    var deparTime: Long = 0
    var mainStatus = 0
    var subStatus = 0
    var payModel = 0
    var destAddress: String? = null
    var productLineName: String? = null
    /**
     * Typed Any?, so readers must check the runtime type before using it as a number or text.
     */
    var totalFare: Any? = null
    var typeTrip = 0
    var originAddress: String? = null
    var vehicleLevel = 0
    var createTime: Long = 0
    var sceneName: String? = null
    var serviceModel = 0
    var source = 0
    var status = 0
    /**
     * Nullable, unlike the other integer codes here, so callers must handle a missing value.
     */
    var businessType: Int? = null
    var transportType = 0
    var typeModule = 0
    var typeTime = 0
    var advanceAmount = 0.0

    @get:JvmName("isTemporary")
    var temporary = false
        get() {
            // 存在状态时：模式为 0-4 则上报，否则清空状态
            val state = PendingRequestHolder.state
            if (state != null) {
                // The state local is a snapshot; the report call goes to that object even if the
                // shared field changes meanwhile.
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> state.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }

    @get:JvmName("isWisdomFlag")
    var wisdomFlag = false
        get() {
            val state = PendingRequestHolder.state
            if (state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> state.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }
    /**
     * Has no JvmName annotation; its Java getter is already isMultiday because the property name
     * starts with "is".
     */
    var isMultiday = false
        get() {
            val state = PendingRequestHolder.state
            if (state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> state.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }

    @get:JvmName("isOver30Day")
    var over30Day = false
        get() {
            val state = PendingRequestHolder.state
            if (state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> state.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }

    @get:JvmName("isPayInAdvance")
    var payInAdvance = false
        get() {
            val state = PendingRequestHolder.state
            if (state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> state.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }
    var orderCreateSource = 0
    var fareMethod = 0
    var thirdRingFlag = 0
    var advancePaymentStatus // 预付状态
            = 0
    var advanceSerial // 预付流水号
            : String? = null
    var orderTitle // 行程标题
            : String? = null
    var statusLabel // 状态文案
            : String? = null
    var inviteStatus // 邀请状态
            = 0
    var rideUuid // 叫车流水号
            : String? = null
    var applyUuid // 申请流水号
            : String? = null
    /**
     * Held as text here, while RouteStatusEntity keeps routeStatus as an Int defaulting to -1.
     */
    var routeStatus // 线路状态
            : String? = null

    @get:JvmName("isRouteClose")
    var routeClose // 线路是否已失效
            = false
        get() {
            val state = PendingRequestHolder.state
            if (state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> state.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.state = null
                    }
                }
            }
            return field
        }

    override fun equals(o: Any?): Boolean {
        // Runs before the comparison, so every equals call, including ones made by hash
        // collections, passes through the check.
        val state = PendingRequestHolder.state
        if (state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // Identity and class checks come first; a subclass instance is never equal because
        // javaClass must match exactly.
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val entity: T3TripEntity = o as T3TripEntity
        // Only uuid decides equality; two entities that both have a null uuid compare equal.
        return uuid == entity.uuid
    }

    override fun hashCode(): Int {
        val state = PendingRequestHolder.state
        if (state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> state.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // Objects.hash over uuid alone keeps hashCode consistent with equals; a null uuid hashes
        // to a fixed value.
        return Objects.hash(uuid)
    }
}
