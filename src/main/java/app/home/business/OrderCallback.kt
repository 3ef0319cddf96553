/*
 * Clears the presenter's pending-order flag when the order request succeeds with a non-null body.
 * Errors and empty replies leave the flag unchanged.
 */
package app.home.business

import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.module.entrance.home.HomePresenter
import app.net.callback.NetCallback
import guard.GuardState

class OrderCallback(private val presenter: HomePresenter) : NetCallback<OrderEntity> {
    override fun onSuccess(requestId: String, code: Int, data: OrderEntity?, msg: String) {
        GuardState.notifyOrReset(1)
        GuardState.notifyOrReset(1)
        // The response code is never checked, so a non-200 reply that still carries data also
        // clears the flag.
        if (data != null) {
            GuardState.notifyOrReset(1)
            presenter.orderState.orderPending = false
        }
    }

    override fun onComplete(requestId: String) {
        GuardState.notifyOrReset(1)
    }

    override fun onError(requestId: String, code: Int, msg: String) {
        GuardState.notifyOrReset(1)
    }

    override fun onStart(requestId: String) {
        GuardState.notifyOrReset(1)
    }
}
