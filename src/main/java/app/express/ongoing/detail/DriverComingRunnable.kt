package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.order.ISctxMapProvider

/**
 * Status 200 (driver assigned, not yet set off): puts the map provider in the order-created state.
 */
class DriverComingRunnable(private val fragment: DalraVanGoingFragment) : Runnable {
    override fun run() {
        fragment.sctxMapProvider?.setOrderState(ISctxMapProvider.OrderState.SCTX_ORDER_CREATE)
    }
}
