/*
 * Handles a failed address search by reporting to the presenter's CommonAddressFragment that the
 * search for the captured city name returned no list.
 */
package app.address

import com.briletia.passenger.module.commonaddress.CommonAddressFragment
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter
import io.reactivex.functions.Consumer
import probe.Probe

class AddressErrorConsumer(private val presenter: CommonAddressPresenter,private val cityName: String):Consumer<Any?> {
    override fun accept(t: Any?) {
        // The throwable is never inspected, so every kind of failure leads to the same empty
        // result.
        t as Throwable
        // Report to the probe while its mode is "0".."4"; otherwise detach it
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        // The fragment receives null rather than a list, and nothing is sent while the presenter
        // has no view.
        if (presenter.view != null) {
            (presenter.view as CommonAddressFragment).onSearchResult(
                cityName,
                null
            )
        }
    }

}
