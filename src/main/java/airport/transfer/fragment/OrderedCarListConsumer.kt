/*
 * Passes a loaded list of common addresses to the presenter's view after the GuardState check.
 */
package airport.transfer.fragment

import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.module.entrance.morecar.fragment.OrderedCarPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

class OrderedCarListConsumer : Consumer<Any> {

    private val presenter: OrderedCarPresenter

    constructor(presenter: OrderedCarPresenter) {
        this.presenter = presenter
    }

    override fun accept(`object`: Any?) {
        // The list is cast unchecked; its elements are treated as AddressEntity only when handed
        // to the view.
        val addressEntityList = `object` as List<*>?
        if (GuardState.callback != null) {
            val guardMode = GuardState.mode
            if (guardMode != null && guardMode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.dispatch(1)
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (presenter.view != null) {
            // With a view attached, a null list throws NullPointerException at the !!. With no
            // view, a null list is ignored.
            presenter.view!!.setCommonAddresses(addressEntityList!! as MutableList<AddressEntity>)
        }
    }
}
