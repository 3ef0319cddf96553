/*
 * Rx consumer that reports to RouteProbe and then makes the presenter's fragment re-fetch its
 * routes.
 */
package express.detail.route

import com.briletia.passenger.module.brivitia.detail.selectroute.DalraVanSelectRoutePresenter
import io.reactivex.functions.Consumer

/**
 * presenter.view must be an ExpressSelectRouteFragment, or the cast throws.
 */
class RouteRefreshConsumer(private val presenter: DalraVanSelectRoutePresenter) : Consumer<Long> {
    /**
     * The emitted value is ignored. Each emission alone triggers fetchRoutes(1, true).
     */
    override fun accept(aLong: Long?) {
        // Report to the probe listener in modes 0-4, otherwise detach it
        if (RouteProbe.State.listener != null) {
            when (RouteProbe.State.mode) {
                "0", "1", "2", "3", "4" -> RouteProbe.State.listener!!.onHit(arrayOf(1))
                else -> synchronized(RouteProbe.State.lock) { RouteProbe.State.listener = null }
            }
        }
        (presenter.view as ExpressSelectRouteFragment).fetchRoutes(1, true)
    }

}
