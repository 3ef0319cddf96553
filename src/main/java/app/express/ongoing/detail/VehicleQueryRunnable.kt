/*
 * Runnable that asks the market manager for task ads that match the order's expanded business line
 * and type module. OngoingMarkListener receives the result on the fragment's behalf.
 */
package app.express.ongoing.detail

import app.common.AppCommonUtils
import app.order.util.OrderTypes
import app.business.market.MarketManager
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.GuardState

class VehicleQueryRunnable(private val fragment: DalraVanGoingFragment) : Runnable {
    override fun run() {
        // Known guard modes go to the pending handler; any other mode drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        val marketManager = MarketManager.getInstance()
        // The business line and the type module are both derived from the fragment's current order
        // detail when the runnable runs.
        val bizLine = OrderTypes.getExpandBizLine(fragment.orderDetail)
        val typeModule = OrderTypes.getTypeModule(fragment.orderDetail)
        // The result of getInstance() is forced non-null, so a null manager throws here before any
        // request is made.
        marketManager!!.requestTaskAd(
            bizLine,
            AppCommonUtils.asListOrEmpty(typeModule),
            OngoingMarkListener(fragment)
        )
    }
}
