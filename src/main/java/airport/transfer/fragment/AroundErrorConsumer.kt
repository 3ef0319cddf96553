/*
 * Handles a failed around-address lookup the same way AroundAddressConsumer handles a null
 * address: it marks the cache as having no around address and clears the view's origin.
 */
package airport.transfer.fragment

import app.log.logDefault
import com.briletia.passenger.module.entrance.morecar.fragment.OrderedCarPresenter
import io.reactivex.functions.Consumer
import probe.Probe

internal class AroundErrorConsumer(
        private val presenter: OrderedCarPresenter
) : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
        // report to the probe while its mode is active, otherwise release it
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(1)
                else -> synchronized(Probe.lock) {
                    Probe.listener = null
                }
            }
        }
        // Only a fixed event text is logged, not the throwable itself.
        logDefault("OrderedCarPresenter", "ExpressHomePresenter-->getAround--->onError")
        presenter.locationCache.hasAroundAddress = false
        // With no view attached, only the cache flag changes.
        presenter.view?.updateOriginAddress(null)
    }
}
