/*
 * Holds one forced-renewal flag on a BaseEntity subclass, exposed to Java as isForceRenew. The
 * flag getter and toString run the same check against the shared GuardState before returning. If a
 * callback is set and the mode is "0" through "4", the callback gets an event of 1. With any other
 * mode, the callback is cleared under GuardState.lock. Each path returns the same value.
 */
package com.briletia.passenger.home.data

import com.briletia.passenger.base.entity.BaseEntity
import guard.GuardState

class ForcedUpdateEntity : BaseEntity() {
    @get:JvmName("isForceRenew")
    var forceRenew: Boolean = false
        get() {
            // Access guard: notify the callback for known modes, otherwise clear it
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback.onEvent(arrayOf(1))
                        return field
                    }
                }
                // After the callback is cleared, later calls skip the check because the callback
                // is null, unless something sets it again.
                val lock: Any = GuardState.lock
                synchronized(lock) {
                    GuardState.callback = null
                }
            }
            return field
        }

    override fun toString(): String {
        // Access guard: notify the callback for known modes, otherwise clear it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback.onEvent(arrayOf(1))
                    // The string reads forceRenew through its guarded getter, so one toString call
                    // can run the check twice.
                    return "ForcedUpdateEntity{" +
                            "forceRenew=" + forceRenew +
                            '}'
                }
            }
            val lock: Any = GuardState.lock
            synchronized(lock) {
                GuardState.callback = null
            }
        }
        return "ForcedUpdateEntity{" +
                "forceRenew=" + forceRenew +
                '}'
    }
}
