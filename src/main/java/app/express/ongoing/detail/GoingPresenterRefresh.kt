package app.express.ongoing.detail

import app.express.detail.DetailCallbackImpl
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter

/**
 * Order refreshes of the going page go through the detail page's presenter, which owns the order
 * requests. Nothing is sent once the page is detached.
 */
private fun DalraVanGoingPresenter.detailPresenter(): DalraVanPresenter? =
    view?.fragmentHelper?.presenter

/** Refreshes the order status (the full detail when the cached order is missing or dirty). */
fun DalraVanGoingPresenter.refresh() {
    detailPresenter()?.refreshOrderStatus()
}

/**
 * Fetches the order status; the full detail, which refreshes the going page again, is reloaded only
 * when the status changed.
 */
fun DalraVanGoingPresenter.requestOrderData(callback: Any?) {
    detailPresenter()?.let { it.fetchOrderStatus(DetailCallbackImpl(it)) }
}

/** Reloads the full order detail after a push about the order. */
fun DalraVanGoingPresenter.refreshDetail(callback: Any?) {
    detailPresenter()?.loadOrderDetail()
}

/** The order was taken off this page (socket opCode 8001): the detail page reloads it and shows its state. */
fun DalraVanGoingPresenter.onOrderRemoved(orderUuid: String?) {
    detailPresenter()?.loadOrderDetail()
}
