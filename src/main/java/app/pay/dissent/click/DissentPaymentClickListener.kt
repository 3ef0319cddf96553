/*
 * Handles the no-dissent tap on the dissent payment fragment. After the GuardState step, fast
 * repeat taps are only tracked. Other taps send an operateDissentOrder request for the fragment's
 * order uuid with operateType 0, and DissentPaymentCallback is built with the same 0. Each tap
 * that does not throw is recorded by the auto-track helper.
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

class DissentPaymentClickListener(val owner: DissentPaymentFragment?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The fragment must be non-null or the tap throws immediately.
        val fragment = owner!!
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
        // Repeat taps inside the fast-click window are tracked but send no request.
        if (DeviceInfo.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        } else {
            logDefault("DissentPaymentFragment", "btnHasDissent--tvNoDissent")
            val presenter = fragment.presenter
            val orderUuid = fragment.orderUuid
            // Stops with a NullPointerException before the request if no presenter is set.
            Objects.requireNonNull(presenter)
            // This guard step runs only on the path that sends the request.
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            val map = ModelNetMap("passenger/v1/route/operateDissentOrder", presenter.netGroup)
            map.put("routePlanUuid", orderUuid)
            // Keep 0 in step with the 0 passed to DissentPaymentCallback below.
            map.put("operateType", 0)
            AppCommonUtils.getInstance().request(map, DissentPaymentCallback(presenter, 0))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
