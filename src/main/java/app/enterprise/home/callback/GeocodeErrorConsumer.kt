/*
 * Handles a failed reverse-geocode request. After the PendingRequestHolder check it logs the
 * failure and, if a map view exists, clears cached nearby cars and shows the location failure. It
 * then disables the address store, clears the origin and may re-run the city check.
 */
package app.enterprise.home.callback

import app.ads.animation.NearbyCarCache
import app.common.DeviceInfo
import app.home.anim.HomeMapFragment
import app.log.logDefault
import guard.PendingRequestHolder
import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import io.reactivex.functions.Consumer

/**
 * 对应 subscribe 的第二个参数：onError
 */
class GeocodeErrorConsumer(private val presenter: EnterprisePresenter) : Consumer<Any?> {
    override fun accept(t: Any?) {
        // This bare cast only checks the type: a non-Throwable argument throws here and nothing
        // below runs.
        t as Throwable?
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        logDefault("EnterprisePresenter", "getAround->geocodeSearch.onError")
        presenter.homeMapView?.let {
            NearbyCarCache.clear()
            (it as HomeMapFragment).showLocationFailure()
        }
        presenter.addressStore.isEnabled = false
        presenter.setOriginAddress((null))
        // The city check only runs when DeviceInfo.isRepeatedClick returns true for this key.
        if (DeviceInfo.isRepeatedClick("checkCityOpenSerive")) presenter.checkCityOpenService(true, null)
    }
}
