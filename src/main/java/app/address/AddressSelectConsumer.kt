/*
 * Reacts to the user picking an address by deriving city info from the chosen AddressEntity. If
 * isValidCity accepts that info, it goes straight to the presenter. Otherwise the info's
 * coordinates are reverse-geocoded through the presenter's map service, and CityInfoConsumer or
 * HistoryErrorConsumer handles the answer. The subscription is held in the presenter's
 * disposables.
 */
package app.address

import app.order.util.ActivityNavigator
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import probe.Probe

class AddressSelectConsumer(private val presenter: CommonAddressPresenter) : Consumer<Any?> {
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
        if (ActivityNavigator.isValidCity(info)) {
            presenter.updateCity(info)
        } else {
            // The !! throws if cityInfoOf returned null on this path.
            val latLng = info!!.latLng
            if (Probe.reporter != null) {
                when (Probe.mode) {
                    "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                    else -> synchronized(Probe.lock) { Probe.reporter = null }
                }
            }
            val disposables = presenter.disposables
            val observable = presenter.mapService.reverseGeocode(latLng)
            RxTransformers.observableTransformer<Any>()
            // Adding the subscription to the presenter's disposables lets the pending geocode
            // request be disposed of together with the presenter's other work.
            disposables.add(
                observable
                    .compose(RxTransformers.observableTransformer())
                    .subscribe(
                        CityInfoConsumer(presenter),
                        HistoryErrorConsumer(presenter)
                    )
            )
        }
    }
}
