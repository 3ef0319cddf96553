/*
 * Refresh callback for the order detail. On success it compares the new main and sub status with
 * the presenter's cached entity. If both match, it applies the data in place; otherwise it reloads
 * the whole detail. Errors go to the presenter's error handler, and every path runs the guard
 * check first.
 */
package app.express.detail

import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import guard.GuardState

/**
 * 详单刷新回调
 * 状态未变时更新订单，否则重新加载订单详情
 */
class DalraVanRefreshCallback(private val presenter: DalraVanPresenter) : DalraVanPresenter.OrderDetailCallback {

    override fun onSuccess(data: Any?) {
        checkGuardState()
        // Any payload that is not an ExpressOrderDetailEntity, including null, is ignored without
        // any call to the presenter.
        if (data is ExpressOrderDetailEntity) {
            val orderEntity = presenter.orderEntity
            if (orderEntity != null && orderEntity.mainStatus == data.mainStatus && orderEntity.subStatus == data.subStatus) {
                presenter.handleOrderUpdate(data)
            } else {
                presenter.loadOrderDetail()
            }
        }
    }

    override fun onError2(throwable: Throwable) {
        checkGuardState()
        presenter.onDetailError(throwable)
    }
}

/**
 * 处理器存在时：模式为 "0"~"4" 则上报，否则加锁清除处理器
 */
private fun checkGuardState() {
    if (GuardState.handler != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.handler!!.report(arrayOf(1))
            else -> synchronized(GuardState.lock) { GuardState.handler = null }
        }
    }
}
