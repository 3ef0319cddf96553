/*
 * Forwards a click to an optional wrapped listener, handing it the account card instead of the
 * clicked view, and then reports the click to the analytics auto-track helper.
 */
package app.cancel.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.view.T3AccountInfoCard
import probe.Probe

class AccountCardClickListener(
    private val accountCard: T3AccountInfoCard,
    private val clickListener: View.OnClickListener?
) : View.OnClickListener {
    override fun onClick(view: View) {
        // report to the probe callback, or detach it when the mode is not known
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        // The wrapped listener receives the card, not the clicked view; when it is null,
        // forwarding is skipped but tracking still runs.
        clickListener?.onClick(accountCard)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
