package express.detail.answer

import app.factory.LocationRepository
import app.factory.RouteLocationsSubscriber
import app.location.LocationEvent
import app.util2.JsonUtils2
import com.briletia.passenger.module.brivitia.data.SpotCoordinateEntity
import com.t3.common.map.entity.T3LatLng
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Turns one nearest-car entry (a SpotCoordinateEntity as JSON) into the planned route from that car
 * to the order origin; the event's levelId is the car's "businessType#carLevel" key.
 */
class SpotCoordinateFunction(
    private val repository: LocationRepository,
    private val source: T3LatLng
) : Function<String?, ObservableSource<LocationEvent>> {

    override fun apply(json: String): ObservableSource<LocationEvent> {
        val spot = JsonUtils2.fromJson(json, SpotCoordinateEntity::class.java)!!
        val levelId = spot.getBusinessCarLevel()
        return Observable.create(
            RouteLocationsSubscriber(repository, T3LatLng(spot.lat, spot.lng), null, source, levelId)
        ).map { event ->
            val locationEvent = event as LocationEvent
            locationEvent.levelId = levelId
            locationEvent
        }
    }
}
