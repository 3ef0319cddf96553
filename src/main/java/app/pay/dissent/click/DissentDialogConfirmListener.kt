/*
 * Handles the confirm tap in the dissent dialog. After the GuardState step, a fast repeat tap is
 * only tracked. Otherwise the tap reads the fragment's presenter and order uuid and sends an
 * operateDissentOrder request with operateType 1, whose reply DissentRequestCallback handles with
 * the same type 1. The tap is recorded with the auto-track helper on every path that does not
 * throw.
 */
package app.pay.dissent.click

import android.view.View
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.log.logDefault
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import guard.GuardState
import java.util.Objects

class DissentDialogConfirmListener(val dialog: DissentDialogFragment?) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null dialog throws before the guard step or any tracking.
        val fragment = dialog!!
        // modes "0".."4" forward to the registered callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> try {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                } catch (e: Throwable) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    throw e
                }
            }
        }
        // Debounce: a second tap within the fast-click window sends no request.
        if (DeviceInfo.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            logDefault("DissentDialogFragment", "btnHasDissent--onClick")
            val presenter = fragment.presenter
            val orderUuid = fragment.orderUuid
            // Fails with a NullPointerException before a request is built if the fragment has no
            // presenter.
            Objects.requireNonNull(presenter)
            // A second guard step, run only for taps that are going to send a request.
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            logDefault("DissentDialogPresenter", "btnHasDissent--orderUuid=$orderUuid;operateType=1")
            // The request uses the presenter's network group.
            val map = ModelNetMap("passenger/v1/route/operateDissentOrder", presenter.netGroup)
            map.put("routePlanUuid", orderUuid)
            // Value 1 here matches the 1 passed to the callback and written to the log above, so
            // the three must change together.
            map.put("operateType", 1)
            AppCommonUtils.getInstance().request(map, DissentRequestCallback(presenter, 1))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
