package app.address.select

import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.useraddress.T3ChangeAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer

/**
 * Shows the fetched address list: type 0 is the home address, any other type the company
 * address. A slot with no address shows the "not set" text.
 */
class AuthenticationPickListener(private val presenter: T3ChangeAddressPresenter) : Consumer<List<AddressEntity>> {
    override fun accept(addresses: List<AddressEntity>?) {
        val fragment = presenter.view ?: return
        fragment.homeAddress = null
        fragment.companyAddress = null
        addresses?.forEach {
            if (it.type == 0) fragment.homeAddress = it else fragment.companyAddress = it
        }
        val home = fragment.homeAddress
        if (home == null) fragment.homeAddressText.setText(R.string.no_set_home_address)
        else fragment.homeAddressText.text = home.addressTitle
        val company = fragment.companyAddress
        if (company == null) fragment.companyAddressText.setText(R.string.no_set_company_address)
        else fragment.companyAddressText.text = company.addressTitle
    }
}
