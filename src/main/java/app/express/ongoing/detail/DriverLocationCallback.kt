/*
 * Network callback for a driver-location request. A 200 response while the presenter still has a
 * view shows the location, but only if the presenter's apiLevel is also 200. Any other code, or a
 * missing view, goes to onError, which only logs the code. onStart and onComplete just run the
 * guard check.
 */
package app.express.ongoing.detail

import app.log.logDefault
import app.net.callback.NetCallback
import app.util.CommonHelper
import com.briletia.passenger.module.brivitia.data.VehicleFeatureEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import guard.GuardState

class DriverLocationCallback(private val presenter: DalraVanGoingPresenter):NetCallback<VehicleFeatureEntity> {
    private val TAG = "t3log_ongoing_DalraVanGoingPresenter"

    override fun onStart(s: String) {
        checkGuard()
    }

    override fun onSuccess(s: String, i: Int, o: VehicleFeatureEntity?, s2: String) {
        checkGuard()
        // The cast only restates the declared type, so a null o passes through it.
        o as VehicleFeatureEntity?
        checkGuard()
        // A 200 response with no view also reaches onError, so the log records code 200 even
        // though the request succeeded.
        if (i == 200 && presenter.view != null) {
            checkGuard()
            if (200 == presenter.apiLevel) {
                logDefault(TAG, "getDriverLocation -> success -> showDriverLocation.")
                // o is not null-checked here, so showDriverLocation can receive null.
                presenter.view?.showDriverLocation(o)
            }
        } else {
            onError(s, i, s2)
        }
    }

    override fun onError(s: String, i: Int, s2: String) {
        checkGuard()
        CommonHelper.logConcat("getDriverLocation -> fail -> [errorCode] : ", i, TAG)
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
