/*
 * On each timer tick, requests the realtime fare for the presenter's current route plan from the
 * trip API. The request is tagged with the presenter's net group, and the response goes to a
 * RealtimeFareCallback. When the timer finishes, the listener passes itself to
 * CallbackHelper.bind.
 */
package app.express.ongoing.detail

import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.CallbackHelper
import app.util2.TimerObserver
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import guard.GuardState

class RealtimeFareLoader(
    private val presenter: DalraVanGoingPresenter
) : TimerObserver.TimerListener{
    override fun onTick(tick: Long) {
        checkGuard()
        logDefault(TAG,"getRealtimeCost -> passenger/v1/route/getRealtimeFare.")
        val tripReq = ModelNetMap("passenger/v1/route/getRealtimeFare",presenter.netGroup)
        // ensureRoutePlanUuid is called on every tick, so each request sends the presenter's
        // current value.
        tripReq.put("orderUuid", presenter.ensureRoutePlanUuid())
        AppCommonUtils.getTripApi().request(tripReq, RealtimeFareCallback(presenter))
    }

    override fun onFinish() {
        CallbackHelper.bind(this);
    }

    // Reports to the guard for known levels, otherwise clears its reporter.
    private fun checkGuard() {
        if (GuardState.reporter != null) {
            when (GuardState.level) {
                "0", "1", "2", "3", "4" -> GuardState.reporter.report(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.reporter = null
                }
            }
        }
    }

    private companion object {
        private const val TAG = "applog_ongoing_DalraVanGoingPresenter"
    }
}
