/*
 * Receives the address returned by reverse geocoding and turns it into city info for the
 * presenter. When no city info can be derived, the presenter's state is reset instead.
 */
package app.address

import app.order.util.ActivityNavigator
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import probe.Probe

class CityInfoConsumer(private val presenter: CommonAddressPresenter) : Consumer<Any?> {
    override fun accept(o: Any?) {
        val ae = o as AddressEntity
        // Report to the probe while its mode is "0".."4"; otherwise detach it
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        val info = ActivityNavigator.cityInfoOf(ae)
        // Only null is checked here, not isValidCity as on the selection path, so any non-null
        // info updates the city.
        if (info != null) {
            presenter.updateCity(info)
        } else {
            presenter.resetState()
        }
    }
}
