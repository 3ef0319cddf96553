/*
 * Turns each driver location event into display values and pushes them onto the fragment's driver
 * location, then asks the fragment to redraw the car info on the map.
 */
package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import app.common.AppCommonUtils
import app.location.LocationEvent
import app.log.logDefault
import app.util2.StringUtils
import io.reactivex.functions.Consumer
import probe.ProbeState

class DriverLocationConsumer(
    private val fragment: DalraVanGoingFragment
) : Consumer<LocationEvent> {

    override fun accept(event: LocationEvent) {
        // Probe hook: report while a known mode is set, otherwise detach the probe
        if (ProbeState.probe != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.probe?.report(arrayOf(1))
                else -> synchronized(ProbeState.lock) { ProbeState.probe = null }
            }
        }
        // The distance is divided by 1000, formatted to one decimal and parsed back. For example,
        // 2345 gives 2.345, then "2.3", then 2.3.
        val distance = AppCommonUtils.parseDouble(
            StringUtils.format("%.01f", event.distance / 1000.0f)
        )
        // Integer division truncates, so a duration of 150 gives 2, and anything under 60 gives 0.
        val arriveTime = (event.duration / 60L).toInt()
        // The fragment's driverLocation must already be set, or the non-null assertion throws.
        fragment.driverLocation!!
            .setDistance(distance)
            .setArriveTime(arriveTime)

        logDefault(
            "t3log_ongoing_DalraVanGoingFragment",
            "showDriverLocation, update driverLatLng, [distance] \uff1a$distance, [arriveTime] : $arriveTime"
        )
        fragment.updateMapCarInfo()
    }
}
