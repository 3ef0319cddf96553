package app.selectcity.ui

import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.event.MapEvent
import com.briletia.passenger.module.selectcity.T3SelectCityPresenter
import io.reactivex.functions.Consumer
import guard.GuardState

/**
 * Posts the location with the city name and city code as a map event, then closes the page.
 */
class MapLocationConsumer(
    val presenter: T3SelectCityPresenter,
    val cityName: String?,
    val cityCode: String?
) : Consumer<T3LatLng?> {
    /**
     * Posts the map event and closes the page, but only when both the view and the location are
     * present.
     */
    override fun accept(t3LatLng: T3LatLng?) {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        val view = presenter.view
        if (view != null && t3LatLng != null) {
            // The event is skipped when mapService is null, yet the page still finishes.
            view.mapService?.postMapEvent(MapEvent(308, t3LatLng, cityName, cityCode))
            // Finishing happens after posting, so the event is sent before the page goes away.
            view.activity!!.finish()
        }
    }
}
