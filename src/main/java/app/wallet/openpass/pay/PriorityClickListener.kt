/*
 * When the view is clicked, dismisses the fragment's bottom sheet and sends a priority request for
 * the pay channel of the currently selected sign. PriorityCallback handles the response. The
 * shared GuardState check runs first, and the analytics click report runs last.
 */
package app.wallet.openpass.pay

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import app.net.client.NetRequestHandler
import guard.PendingRequestHolder

class PriorityClickListener(
    private val host: OpenPassPayFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Forward to the pending callback for the known flags, otherwise clear it
        val httpStubs = PendingRequestHolder.GuardState.callback
        if (httpStubs != null) {
            when (PendingRequestHolder.GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    httpStubs.dispatch(arrayOf(1))
                }
                else -> {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        // bottomSheet and selectedSign must both be set before a click, or !! throws
        // NullPointerException. A missing selectedSign fails only after the sheet is dismissed.
        host.bottomSheet!!.dismiss()
        val presenter = host.presenter
        val payChannel = host.selectedSign!!.payChannel.toString()
        val modelNetMap = ModelNetMap("passenger/v1/pay/priority", presenter.netGroup)
        modelNetMap.put("payChannel", payChannel)
        // priority is always sent as 1 and payChannel as its string form, and the request is
        // grouped under presenter.netGroup.
        modelNetMap.put("priority", 1)
        NetRequestHandler.getProvider(null).request(modelNetMap, PriorityCallback(presenter))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
