/*
 * Receives the result of an order-detail request for the presenter. Errors go straight to
 * presenter.onDetailError. A successful ExpressOrderDetailEntity triggers a fresh loadOrderDetail
 * only when its status differs from the order the presenter already holds.
 */
package app.express.detail

import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.module.brivitia.data.ExpressOrderDetailEntity
import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter

class DetailCallbackImpl(private val presenter: DalraVanPresenter) : DalraVanPresenter.OrderDetailCallback {
    override fun onError2(e: Throwable) {
        // Report to the runtime probe, or drop it when its mode is unknown
        if (RuntimeProbe.Config.reporter != null) {
            when (RuntimeProbe.Config.mode) {
                "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
            }
        }
        presenter.onDetailError(e)
    }

    /**
     * 获取订单详情信息成功
     */
    override fun onSuccess(o: Any?) {
        if (RuntimeProbe.Config.reporter != null) {
            when (RuntimeProbe.Config.mode) {
                "0", "1", "2", "3", "4" -> RuntimeProbe.Config.reporter.report(arrayOf(1))
                else -> synchronized(RuntimeProbe.Config.lock) { RuntimeProbe.Config.reporter = null }
            }
        }
        // Any other payload type, including null, is ignored without reloading.
        if (o is ExpressOrderDetailEntity) {
            // The detail entity is treated as an OrderEntity only to compare its status fields
            // with the cached order.
            val detailEntity: OrderEntity = o
            // A reload happens when no order is cached or when mainStatus or subStatus changed.
            // For example, cached 2/1 against received 2/3 reloads, while 2/1 against 2/1 does
            // nothing.
            if (presenter.orderEntity == null
                    || presenter.orderEntity!!.mainStatus != detailEntity.mainStatus
                    || presenter.orderEntity!!.subStatus != detailEntity.subStatus) {
                presenter.loadOrderDetail()
            }
        }
    }
}
