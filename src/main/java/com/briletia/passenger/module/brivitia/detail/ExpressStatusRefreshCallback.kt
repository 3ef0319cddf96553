package com.briletia.passenger.module.brivitia.detail

import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity

/**
 * Result of an order status (or detail) request: an order entity goes to handleOrderUpdate, a
 * failure to onDetailError, as loadOrderDetail does.
 */
class ExpressStatusRefreshCallback(private val presenter: DalraVanPresenter) : DalraVanPresenter.OrderDetailCallback {
    override fun onSuccess(data: Any?) {
        if (data is ExpressOrderDetailEntity) {
            presenter.handleOrderUpdate(data)
        }
    }

    override fun onError2(e: Throwable) {
        presenter.onDetailError(e)
    }
}
