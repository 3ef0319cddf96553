/*
 * Handles each polling tick for an elderly-mode payment. It stops polling when the presenter is
 * enabled, fails the payment once the tick count passes its limit, and otherwise posts a
 * getRouteStatus request for the order under the presenter's netGroup. ElderlyPaymentCallback
 * handles the reply. The checks run in that order, so an enabled presenter wins over the tick
 * limit.
 */
package app.pay.elderly.callback

import app.net.client.NetRequestHandler
import app.util.CommonHelper
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.pay.payment.elderly.endpay.ElderlyPaymentPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

class ElderlyRouteStatusPoller(
    val presenter: ElderlyPaymentPresenter,
    val orderUuid: String,
) : Consumer<Any> {

    override fun accept(value: Any) {
        val tick = value as Long
        checkGuard()
        when {
            presenter.enabled -> presenter.destroyDispose()
            // Ticks come every 2 seconds; give up after the eighth one.
            tick > 7L -> {
                // Polling is disposed before onPayFailed is reported.
                presenter.destroyDispose()
                presenter.paymentView!!.onPayFailed(Throwable("\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u652f\u4ed8"))
            }
            else -> {
                // Ticks 0 to 7 each send one request, so at most eight status requests go out, the
                // last about 14 s after the first.
                val params = CommonHelper.newSingleEntryMap("orderUuid", orderUuid)
                val netMap: ModelNetMap = ModelNetMap("passenger/v3/route/getRouteStatus", presenter.netGroup)
                netMap.putAll(params)
                NetRequestHandler.getProvider(null)
                    .request(netMap, ElderlyPaymentCallback(presenter, orderUuid))
            }
        }
    }

    // Reports to the tracker for modes "0".."4"; otherwise clears the tracker.
    private fun checkGuard() {
        val tracker = GuardState.tracker ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.tracker = null
            }
        }
    }
}
