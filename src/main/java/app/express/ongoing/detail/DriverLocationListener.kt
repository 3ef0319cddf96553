/*
 * Timer listener for the ongoing order. On each tick it either refreshes the presenter or, when
 * the presenter's apiLevel is 200, queries vehicle features for the order's vin and departure
 * time, and DriverLocationCallback handles the reply. When the timer finishes, the listener passes
 * itself to CallbackHelper.bind.
 */
package app.express.ongoing.detail

import app.common.AppCommonUtils
import app.log.logDefault
import app.util2.CallbackHelper
import app.util2.TimerObserver
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingPresenter
import guard.GuardState

class DriverLocationListener(private val presenter: DalraVanGoingPresenter) :
    TimerObserver.TimerListener {
    override fun onTick(millisUntilFinished: Long) {
        // Known guard modes go to the pending handler; any other mode drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        // Any apiLevel other than 200 falls back to a refresh. For example, 100 refreshes and 200
        // sends the vehicle query.
        if (200 != presenter.apiLevel) {
            presenter.refresh()
        } else {

            logDefault("applog_ongoing_DalraVanGoingPresenter", "getDriverLocation -> passenger/v1/getVehicleFeatureByVin")
            val map = ModelNetMap("passenger/v1/getVehicleFeatureByVin", presenter.netGroup)
            // orderDetail must be set whenever apiLevel is 200. Otherwise the !! throws a
            // NullPointerException before any request is sent.
            map["vin"] = presenter.orderDetail!!.vin
            map["departTime"] = presenter.orderDetail!!.deparTime
            AppCommonUtils.passengerApi.request(map, DriverLocationCallback(presenter))
        }
    }

    override fun onFinish() {
        CallbackHelper.bind(this)
    }
}
