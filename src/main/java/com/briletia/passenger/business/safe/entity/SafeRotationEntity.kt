/*
 * Holds a route node index, a content list and a map of string arrays as plain mutable fields.
 * Reading the isLoaded flag runs the guard check first, then returns the stored value.
 */
package com.briletia.passenger.business.safe.entity

import com.briletia.passenger.base.entity.BaseEntity
import guard.GuardState

class SafeRotationEntity : BaseEntity() {
    var routeNode = 0
    var content: List<String>? = null
    var carouselMap: Map<String, Array<String>>? = null
    var isLoaded = false
        get() {
            // Notify the guard callback while a known mode is set, otherwise release it
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // The guard branch changes only the callback state; the stored flag is returned
            // unchanged either way.
            return field
        }
}
