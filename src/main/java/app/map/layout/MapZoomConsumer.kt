/*
 * On each Long tick, resets adsorb state for the fragment's current page type. Page type 1 resets
 * the spot presenter's cache, recomputes the adsorb radius from the current zoom and posts that
 * radius to MapServiceImpl through Router. Type 2 does nothing, and every other type asks the
 * normal presenter to reset. Each branch needs both a camera position and the matching presenter;
 * otherwise the tick is ignored.
 */
package app.map.layout

import app.log.logDefault
import app.map.address.MapServiceImpl
import app.router.RouterBody
import app.router.Router
import com.briletia.passenger.map.fragment.SmartPointMapFragment
import io.reactivex.functions.Consumer
import guard.GuardState

class MapZoomConsumer(val fragment: SmartPointMapFragment) : Consumer<Long> {

    override fun accept(t: Long?) {
        // Report to the guard observer, or drop it when the mode is unknown
        GuardState.observer?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.observer = null }
            }
        }
        when (fragment.pageType) {
            1 -> {
                val presenter = fragment.spotPresenter
                if (presenter != null && fragment.cameraPosition != null) {
                    GuardState.observer?.let {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.observer = null }
                        }
                    }
                    logDefault("T3GetOFFSpotManager", "resetAdsorb")
                    presenter.spotCache.run {
                        firstAdsorb = true
                        // The zoom is truncated to Int before the radius is chosen, so zoom levels
                        // of 15.9 and 15.0 both give the radius for 15.
                        updateAdsorbRadius(presenter.mapStatus.zoom.toInt())
                    }
                    // The radius is sent as a string under keyZoomAdsorbDistance. It is read after
                    // updateAdsorbRadius, so it carries the new value.
                    Router.post(MapServiceImpl::class.java, RouterBody(
                        "keyZoomAdsorbDistance",
                        "${presenter.spotCache.adsorbRadius}"
                    ))
                }
            }
            2 -> {
                // nothing to reset for this page type
            }
            else -> {
                val presenter = fragment.normalPresenter
                if (presenter != null && fragment.cameraPosition != null) {
                    // Unlike page type 1, this branch writes no log and posts no radius.
                    presenter.resetAdsorb()
                }
            }
        }
    }
}
