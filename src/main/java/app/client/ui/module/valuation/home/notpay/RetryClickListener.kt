/*
 * Responds to a tap on the load-failure retry text. It hides that text, puts the empty view into
 * its loading state and asks the presenter to reload unpaid orders, then reports the click to
 * Sensors Data tracking.
 */
package app.client.ui.module.valuation.home.notpay

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.view.EmptyView
import probe.Probe

class RetryClickListener constructor(@JvmField val fragment: NotPayOrderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Report to the probe hook in modes "0".."4", otherwise detach it
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook.hit(arrayOf(1))
                else -> synchronized(Probe.lock) {
                    Probe.hook = null
                }
            }
        }
        // Hiding the retry text first means it cannot be tapped again while this reload is in
        // progress.
        fragment.retryText.visibility = View.GONE
        fragment.emptyView.applyState(EmptyView.EmptyViewState.LOADING);
        fragment.presenter.loadWaitForPaymentOrders()

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
