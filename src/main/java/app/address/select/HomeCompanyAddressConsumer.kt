/*
 * Runs after a home or company address is deleted. If the presenter still has a view, it closes
 * both swipe menus, then resets the deleted address field and shows the not-set text. The String
 * it receives is never read; only the AddressEntity given at construction decides which address is
 * reset.
 */
package app.address.select

import com.briletia.componentaddressselect.R
import com.briletia.passenger.module.useraddress.T3ChangeAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import io.reactivex.functions.Consumer

class HomeCompanyAddressConsumer(
    private val presenter: T3ChangeAddressPresenter,
    private val addressEntity: AddressEntity?
) : Consumer<String> {

    override fun accept(s: String?) {
        // Known guard states notify the listener, any other state detaches it
        if (GuardState.listener != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // With no view attached, nothing is updated. A view that is not a ChangeAddressFragment
        // makes the cast throw.
        presenter.view?.let {
            (it as ChangeAddressFragment).let { that ->
                if (GuardState.listener != null) {
                    when (GuardState.state) {
                        "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.listener = null }
                    }
                }
                val homeSwipeLayout = that.homeSwipeLayout
                // Both menus are closed whatever the type, so whichever row was swiped open shuts.
                homeSwipeLayout.smoothClose()
                that.companySwipeLayout.smoothClose()
                // A null entity only closes the menus. Type 0 clears home; any other type, for
                // example 1 or 2, clears company.
                addressEntity?.let { a ->
                    if (a.type == 0) {
                        that.homeAddress = null
                        that.homeAddressText.setText(R.string.no_set_home_address)
                    } else {
                        that.companyAddress = null
                        that.companyAddressText.setText(R.string.no_set_company_address)
                    }

                }
            }
        }
    }
}
