/*
 * Shows the history address list when run, but only while the presenter has a view and reports it
 * active.
 */
package app.passenger.address.select

import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 展示地址列表异步任务.
 * 视图为空或不可用时不展示.
 */
class ShowAddressListTask(
    val presenter: SelectDestPresenterV2,
    val addressList: List<AddressEntity>?
) : Runnable {
    override fun run() {
        checkPendingGuard()
        // A null addressList is passed through to the view unchanged.
        if (presenter.view != null && presenter.isViewActive()) {
            (presenter.view as SelectDestFragmentV2).showHistoryAddress(addressList)
        }
    }
}
