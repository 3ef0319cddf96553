/*
 * Picks the home (type 0) and company (type 1) addresses out of a list and hands them to the home
 * fragment's card. When the card returns true, the coordinator padding is adjusted.
 */
package app.home.business

import com.briletia.passenger.module.entrance.home.HomePresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer

class HomeCompanyConsumer(val presenter: HomePresenter) :
    Consumer<List<AddressEntity?>> {
    override fun accept(addresses: List<AddressEntity?>?) {
        checkPendingGuard()
        var homeAddress: AddressEntity? = null
        var companyAddress: AddressEntity? = null
        // A null list does nothing. Null items are skipped, and a later item of the same type
        // overwrites an earlier one, so the last match wins.
        if (addresses != null) {
            var address: AddressEntity?
            for (i in addresses.indices) {
                address = addresses[i]
                if (address == null) {
                    continue
                }
                if (address.type == 0) {
                    homeAddress = address
                }
                if (address.type == 1) {
                    companyAddress = address
                }
            }
            if (presenter.view != null) {
                presenter.view?.let { it as HomeFragment
                    if (it.cardView!!.updateCommonAddresses(homeAddress, companyAddress)) {
                        it.adjustCoordinatorPadding(false)
                    }
                }
            }
        }
    }
}
