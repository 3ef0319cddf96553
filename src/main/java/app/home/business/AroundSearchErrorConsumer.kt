/*
 * Handles a failed geocode search for one coordinate: it logs the coordinate, then clears cached
 * nearby cars and shows the location-failure state if a map fragment exists.
 */
package app.home.business

import app.ads.animation.NearbyCarCache
import app.home.anim.HomeMapFragment
import app.log.logDefault
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.module.entrance.home.HomePresenter
import io.reactivex.functions.Consumer

class AroundSearchErrorConsumer(val presenter: HomePresenter, val latLng: T3LatLng) : Consumer<Any> {
  override fun accept(throwable: Any?) {
    checkGuard()
    logDefault(TAG, "getAround->geocodeSearch.latLng:$latLng->error")
    if (presenter.mapFragment != null) {
      NearbyCarCache.clear()
      (presenter.mapFragment as HomeMapFragment).showLocationFailure()
    }
    // These two resets run whether or not a map fragment is present.
    presenter.mapController.locked = false
    presenter.pendingRequest = null
  }

  companion object {
    private val TAG = "HomePresenter"
  }
}
