/*
 * Receives lifecycle events and holds order fields that are set from outside. Each of the six
 * lifecycle callbacks only calls checkPendingRequest. That method dispatches or clears the shared
 * PendingRequestHolder entry the same way CommonPayActivity does.
 */
package com.briletia.passenger.pay.payment.express.endpay.fragment

import androidx.lifecycle.LifecycleOwner
import app.mvp.lifecycle.LifecycleCallbacks
import guard.PendingRequestHolder
import com.briletia.passenger.base.entity.OrderEntity
import javax.inject.Inject

class DalraVanDelegate : LifecycleCallbacks {
    var orderUuid: String? = null
    var businessLine: Int = 0
    var areaCode: String? = null
    var payOrderType: Int = 0
    var payStyle: Int = 0
    var orderStatus: Int = 0
    var order: OrderEntity? = null
    var expandTwoLine: Int = 0

    /**
     * Injectable no-argument constructor; every property starts at 0 or null.
     */
    @Inject
    constructor() {}

    /**
     * Every callback runs the same check, so a held request is handled at whichever lifecycle
     * transition of the owner comes first.
     */
    override fun onCreate(owner: LifecycleOwner) {
        checkPendingRequest()
    }

    override fun onPause(owner: LifecycleOwner) {
        checkPendingRequest()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        checkPendingRequest()
    }

    override fun onResume(owner: LifecycleOwner) {
        checkPendingRequest()
    }

    override fun onStart(owner: LifecycleOwner) {
        checkPendingRequest()
    }

    override fun onStop(owner: LifecycleOwner) {
        checkPendingRequest()
    }

    // Dispatches the pending request for modes "0".."4", otherwise clears it.
    private fun checkPendingRequest() {
        // Mode is compared as a string, so any other value, such as "5" or null, leads to the
        // clear branch.
        val pending = PendingRequestHolder.pending ?: return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> pending.dispatch(arrayOf(1))
            else -> synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.pending = null
            }
        }
    }
}
