/*
 * Route option built on BaseEntity, holding routeId, distance, redTraffic, tollCost, routeName and
 * minute plus a checked flag. Reading isChecked first runs checkPendingRequest against the shared
 * PendingRequestHolder state.
 */
package com.briletia.passenger.base.entity

import androidx.annotation.Keep
import guard.PendingRequestHolder

@Keep
class SelectRouteEntity : BaseEntity() {
    var routeId: String? = null
    var distance = 0.0
    var redTraffic = 0
    var tollCost = 0
    var routeName: String? = null
    var minute: String? = null

    var isChecked = false
        get() {
            checkPendingRequest()
            return field
        }

    // Reports to the pending request in modes "0" to "4"; otherwise drops it
    private fun checkPendingRequest() {
        if (PendingRequestHolder.pending == null) return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> {
                PendingRequestHolder.pending!!.record(arrayOf(1))
                return
            }
        }
        // Any other mode drops the request under the holder's lock, so later isChecked reads stop
        // at the null test.
        synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.pending = null
        }
    }
}
