/*
 * Handles an error by clearing the common addresses on the presenter's view, once the probe check
 * is done. If no view is attached, nothing more happens.
 */
package airport.transfer.fragment

import com.briletia.passenger.module.entrance.morecar.fragment.OrderedCarPresenter
import io.reactivex.functions.Consumer
import probe.Probe

internal class PresenterErrorConsumer(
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
        throwable?.message
        // Every error, of any type, ends with a null address list on the view.
        presenter.view?.setCommonAddresses(null)
    }
}
