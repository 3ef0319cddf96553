/*
 * Delivers a successful address search to the presenter's CommonAddressFragment as the result for
 * the captured city name. The list first goes through AppCommonUtils.filterAddresses.
 */
package app.address

import app.common.AppCommonUtils
import com.briletia.passenger.module.commonaddress.CommonAddressFragment
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import probe.Probe

class AddressListConsumer(private val presenter: CommonAddressPresenter,private val cityName: String): Consumer<Any?> {
    override fun accept(t: Any?) {
        // The unchecked cast accepts any List, so an element that is not an AddressEntity only
        // fails later, when it is read.
        var listAddress = t as List<AddressEntity>
        // Report to the probe while its mode is "0".."4"; otherwise detach it
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        // The return value of filterAddresses is not used, and the same list object goes on to the
        // fragment below.
        AppCommonUtils.filterAddresses(listAddress)
        if (presenter.view != null) {
            (presenter.view as CommonAddressFragment).onSearchResult(cityName, listAddress)
        }
    }

}
