/*
 * On each timer emission, hides the loading indicator and then calls resolveDestinationByLocation;
 * the view must be non-null or it throws.
 */
package airport.transfer.fragment

import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import io.reactivex.functions.Consumer

class TimerTickConsumer(private val presenter: AirportTransferPresenter) : Consumer<Any> {
    override fun accept(t: Any?) {
        notifyGuard()
        presenter.view!!.dismissLoading()
        presenter.resolveDestinationByLocation()
    }
}
