/*
 * Network callback for a real-time cost request. A 200 response with a non-null fare passes the
 * fare's actPaid to the presenter's map provider through setZoom. Any other result goes to
 * onError, which only logs the status code. onStart and onComplete just run the guard check.
 */
package app.express.ongoing.detail

import app.log.logDefault
import app.net.callback.NetCallback
import app.util.CommonHelper
import com.briletia.passenger.baselib.data.entity.FareEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import guard.GuardState

class RealtimeFareCallback(private val presenter: DalraVanGoingPresenter):NetCallback<FareEntity> {

    private val TAG = "t3log_ongoing_DalraVanGoingPresenter"

    override fun onStart(s: String) {
        checkGuard()
    }

    override fun onSuccess(s: String, i: Int, o: FareEntity?, s2: String) {
        checkGuard()
        o as FareEntity?
        checkGuard()
        // Both conditions must hold, so a 200 response with a null body is treated as a failure
        // and logged with code 200.
        if (i == 200 && o != null) {
            // The success line is logged before setZoom runs, so it still appears when a null
            // actPaid then throws NullPointerException.
            logDefault(TAG, "getRealtimeCost -> success -> Sctx showRealFare")
            // Skipped when there is no map provider, with no log.
            presenter.mapProvider?.setZoom(o.actPaid!!)
        } else {
            onError(s, i, s2)
        }
    }

    override fun onError(s: String, i: Int, s2: String) {
        checkGuard()
        CommonHelper.logConcat("getRealtimeCost -> fail, [errorCode] : ", i, TAG)
    }

    override fun onComplete(s: String) {
        checkGuard()
    }

    // Reports to the active probe for modes "0".."4", otherwise clears the probe.
    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
    }

}
