/*
 * Posts a changed pickup time to the home router service as HOME_PICKUP_TIME, but only for the
 * presenter's current pickup address.
 */
package app.home.business

import app.router.RouterBody
import app.router.Router
import com.briletia.passenger.module.entrance.home.HomePresenter
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 定时时间变更
 */
class PickupTimeListener(val presenter: HomePresenter) : AddressHolder.AddressListener {

    fun onPickupTime(address: AddressEntity?, pickupTime: Int) {
        checkGuard()
        // The addresses are compared by reference, so an equal but distinct address object is
        // ignored.
        if (presenter.getPickupAddress() === address) {
            Router.post(IHomeRouterService::class.java, RouterBody("HOME_PICKUP_TIME", pickupTime))
        }
    }

}
