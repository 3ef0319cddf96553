/*
 * On each Long tick, runs the guard check and then sends a queryNeedSignAgreements request under
 * the presenter's network group. AgreementCheckCallback, built with the presenter, receives the
 * response.
 */
package app.home.controls.view

import app.net.client.NetRequestHandler
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.home.controls.HomeControlsPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

class SignAgreementQueryConsumer(private val presenter: HomeControlsPresenter) : Consumer<Long> {
    override fun accept(t: Long) {
        // Unless the mode is one of "0".."4", the shared tracker is cleared under its lock
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        ModelNetMap("passenger/v1/agreement/queryNeedSignAgreements", presenter.netGroup).apply {
            // agreementObject is fixed at 1 on every request. The tick value t is not used.
            put("agreementObject", 1)
            // Inside apply, this refers to the ModelNetMap, so the map with its parameter is what
            // gets sent. getProvider is called with null.
            NetRequestHandler.getProvider(null).request(this, AgreementCheckCallback(presenter))
        }
    }
}
