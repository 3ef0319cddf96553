package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import com.briletia.passenger.module.order.ISctxMapProvider

/**
 * Status 220 (driver arrived): puts the map provider in the wait-passenger state.
 */
class DriverArrivedRunnable(private val fragment: DalraVanGoingFragment) : Runnable {
    override fun run() {
        fragment.sctxMapProvider!!.setOrderState(ISctxMapProvider.OrderState.SCTX_ORDER_STATUS_WAITPASSENGER)
    }
}
