/*
 * Handles the empty view's reload request by hiding the retry text, switching the empty view to
 * its loading state and asking the fragment's presenter to fetch unpaid orders again. This is the
 * same sequence as RetryClickListener, but without click tracking.
 */
package app.client.ui.module.valuation.home.notpay

import android.view.View
import com.briletia.passenger.base.view.EmptyView
import probe.Probe

class EmptyViewRetryListener constructor(@JvmField val fragment: NotPayOrderFragment) : EmptyView.EmptyViewListener2 {

    override fun onReload() {
        // Report to the probe hook in modes "0".."4", otherwise detach it
        if (Probe.hook != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.hook.hit(arrayOf(1))
                else -> synchronized(Probe.lock) {
                    Probe.hook = null
                }
            }
        }
        fragment.retryText.visibility = View.GONE
        fragment.emptyView.applyState(EmptyView.EmptyViewState.LOADING)
        fragment.presenter.loadWaitForPaymentOrders()
    }
}
