/*
 * Handles the agree button on the agreement update screen. It first clears the queued protocol
 * popup record, then posts a sign request whose progress and result SignCallback passes to the
 * presenter's view. The click is reported to analytics only after the request is queued.
 */
package app.home.agreement.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.popmanager.T3PopStrategyType
import com.briletia.passenger.home.agreement.UserAgreementUpdateActivity
import app.net.client.NetRequestHandler
import app.popup.PopQueue
import probe.Probe

class AgreeClickListener(private val activity: UserAgreementUpdateActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // hand the event to the registered probe callback; without a known mode the callback is dropped
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        PopQueue.getInstance().removeRecord(T3PopStrategyType.POP_TYPE_PROTOCOL.ordinal, 5)
        val presenter = activity.presenter
        // This second probe check acts only if the first one left a callback in place, because a
        // mode outside "0" to "4" has already cleared it.
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        // The request uses the presenter's netGroup and sends userType 1. The callback holds the
        // presenter, not the activity, so every result reaches the screen through presenter.view.
        val map = ModelNetMap("passenger/v1/agreement/agreementSign", presenter.netGroup)
        map.put("userType", 1)
        NetRequestHandler.getInstance(null).request(map, SignCallback(presenter))
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
