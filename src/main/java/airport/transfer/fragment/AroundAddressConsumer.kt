/*
 * Receives the around-address result of a reactive lookup, logs it as JSON and applies it to the
 * presenter's view when one is attached. A null address marks the location cache as having no
 * around address and clears the view's origin. A real address is tracked as a default departure
 * and stored as the origin on both the view and the presenter, and then destination
 * recommendations are loaded.
 */
package airport.transfer.fragment

import app.log.logDefault
import app.util2.JsonUtils2
import com.briletia.passenger.baselib.track.entity.DepartureSetWay
import com.briletia.passenger.module.entrance.morecar.fragment.OrderedCarPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import probe.Probe

internal class AroundAddressConsumer(
        private val presenter: OrderedCarPresenter
) : Consumer<AddressEntity> {
    override fun accept(addressEntity: AddressEntity?) {
        // report to the probe while its mode is active, otherwise release it
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(1)
                else -> synchronized(Probe.lock) {
                    Probe.listener = null
                }
            }
        }
        logDefault("OrderedCarPresenter", "ExpressHomePresenter-->getAround--->addressEntity:" +
                JsonUtils2.toJson(addressEntity))
        // With no view attached, the result is only logged and the cache flag keeps its old value.
        presenter.view?.let {
            if (addressEntity == null) {
                presenter.locationCache.hasAroundAddress = false
                it.updateOriginAddress(null)
            } else if (!it.isEnterpriseApproveMode()) {
                it.trackDeparture(
                        DepartureSetWay.DEFAULT,
                        addressEntity)
                it.updateOriginAddress(addressEntity)
                presenter.updateOrigin(addressEntity)
                // Recommendations are requested only after the origin has been stored on both the
                // view and the presenter.
                presenter.loadRecommendDest()
            }
        }
    }
}
