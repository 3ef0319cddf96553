/*
 * Checks each location fix from the location service and passes the ones that qualify to the
 * service's track report object, along with the current route status. A null fix is logged and
 * dropped. Two quality rules can also drop a fix, each with a log line giving its coordinates. If
 * the service has no track report object, the fix is skipped without logging. The class is open,
 * so subclasses can override call.
 */
package app.home.location

import com.t3.common.map.entity.LocationEntity
import com.briletia.passenger.home.LocationAndReportService
import app.callback.ResultCallback
import app.log.logDefault as logD
import guard.PendingRequestHolder

open class LocationReportCallback(
    private val service: LocationAndReportService
) : ResultCallback<Any?> {
    override fun call(o: Any?) {
        // A known mode forwards to the pending callback; any other mode clears it.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        val locationEntity = o as LocationEntity?
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (locationEntity == null) {
            logD("LocationAndReportService", "locationEntity is null!")
            return
        }

        val latitude = locationEntity.lat
        val longitude = locationEntity.lng
        // Location types 5, 6, 8 and 9 are dropped when their trust level is above 2.
        val isNetworkLocation = locationEntity.locationType == 6 || locationEntity.locationType == 5 ||
            locationEntity.locationType == 9 || locationEntity.locationType == 8
        // Example: a type 6 fix with trust level 3 is dropped here, while the same fix at level 2
        // goes on to the accuracy check.
        if (locationEntity.trustedLevel > 2 && isNetworkLocation) {
            logD(
                "LocationAndReportService",
                "点位丢弃不进行上报，longitude:$longitude,latitude：$latitude,trustLevel：${locationEntity.trustedLevel},locationType：${locationEntity.locationType}"
            )
            return
        }

        // The test is >=, so a type 4 fix with accuracy 400.0 is dropped and one with 399.9
        // passes; no other type is ever dropped by accuracy.
        if (locationEntity.accuracy >= 400.0f && locationEntity.locationType == 4) {
            logD(
                "LocationAndReportService",
                "点位丢弃不进行上报，longitude:$longitude,latitude：$latitude,accuracy：${locationEntity.accuracy},locationType：${locationEntity.locationType}"
            )
            return
        }

        val trackService = LocationAndReportService.getTrackReport(service)
        // A missing track report object ends the call before any report or log line.
        if (trackService == null) return
        // The route status is read here for the report, and the log line below reads it a second
        // time rather than reusing this value.
        val routeStatus = LocationAndReportService.getRouteStatus(service)
        trackService.updateCoordinate4Passenger(
            latitude,
            longitude,
            locationEntity.altitude,
            locationEntity.accuracy,
            locationEntity.time,
            locationEntity.locationType,
            routeStatus
        )
        logD(
            "LocationAndReportService",
            "longitude:$longitude,latitude：$latitude,routeStatus：${LocationAndReportService.getRouteStatus(service)},locationType：${locationEntity.locationType}"
        )
    }
}
