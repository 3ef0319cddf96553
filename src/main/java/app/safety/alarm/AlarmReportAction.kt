/*
 * Takes a boolean result and, when it is true, posts an alarm report built from the stored
 * location, with ReportCallback handling the reply. It runs the shared GuardState step before the
 * success check and again inside it: when a guard callback is set, modes "0" to "4" get an event,
 * and any other mode clears the callback under GuardState.lock.
 */
package app.safety.alarm

import app.callback.ResultCallback
import app.net.client.NetRequestHandler
import app.callback2.ServiceRouter
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.safety.entity.AlarmLocationEntity
import guard.GuardState

class AlarmReportAction(private val service: SafetyRouterService, private val location: AlarmLocationEntity?) : ResultCallback<Any> {

    override fun call(any: Any) {
        // The result is cast without a check, so a value that is not a Boolean throws
        // ClassCastException before anything else runs.
        val success = any as Boolean
        // known guard modes notify the callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onGuardEvent(arrayOf(0x01))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        if (success) {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        GuardState.callback?.onGuardEvent(arrayOf(0x01))
                    }
                    else -> {
                        synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
            }
            // Type is fixed at 2, and alarmTime is the device clock in epoch milliseconds at the
            // moment this result arrives.
            val alarmRequest = ModelNetMap("passenger/v2/alarm/report")
            alarmRequest.put("type", 2)
            alarmRequest.put("alarmTime", System.currentTimeMillis())
            // Location is nullable in the constructor but forced here, so a true result with a
            // null location throws NullPointerException. SafetyRouterService passes this action on
            // only after its own null check.
            alarmRequest.put("address", location!!.address)
            alarmRequest.put("mobile", ServiceRouter.getUserMobile())
            alarmRequest.put("orderUuid", location.orderUuid)
            alarmRequest.put("lat", location.gpsLatitude)
            alarmRequest.put("lng", location.gpsLongitude)
            NetRequestHandler.getProvider(null).post(alarmRequest, ReportCallback(service))
        }
    }

}
