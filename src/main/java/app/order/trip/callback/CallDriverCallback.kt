package app.order.trip.callback

import app.log.LogUtils as LogUtil
import app.util2.PhoneUtil
import com.briletia.passenger.order.tripv2.TripFragment
import com.briletia.passenger.service.router.IExpressArouterService
import monitor.Monitor

class CallDriverCallback(private val fragment: TripFragment)
    : IExpressArouterService.ResultCallback {
    /**
     * Receives the outcome of the call-driver request.
     */
    override fun onResult(action: Int, virtualPhone: String?) {
        // hand the call to the monitor handler, or drop a handler with an unknown mode
        if (Monitor.handler != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.handler = null }
            }
        }

        // The virtual number is logged before any dial attempt.
        LogUtil.log("TripFragment", "performCallDriver -> action = " + action + ", virtualPhone = " + virtualPhone)

        // Only actions 0 and 1 dial, and only while the fragment's activity is still present.
        if ((action == 0 || action == 1) && !fragment.isActivityGone()) {
            fragment.getContext()
            // virtualPhone may be null; the dial is skipped in that case.
            if (virtualPhone != null) PhoneUtil.dialPhone(virtualPhone)
        }
    }
}
