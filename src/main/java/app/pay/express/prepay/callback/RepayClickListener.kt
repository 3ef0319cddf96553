/*
 * Handles a tap on the repay button of the pay-state query panel by undoing the timeout layout:
 * refreshing is turned off, the query panel is hidden, the content and shadow views are shown
 * again and the pay button is re-enabled, after which the click is tracked.
 */
package app.pay.express.prepay.callback

import android.view.View
import guard.PendingRequestHolder
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.pay.views.PurpleLoadingButton

class RepayClickListener(private val dialog: AdvancePayDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        dialog.isRefreshing = false
        //重新支付
        TrackDataAPI.instance().track("02", "0199.006.004.005")
        dialog.payStateQueryView.visibility = View.GONE
        // Force-unwrapped, so contentView and shadowView must already be set.
        dialog.contentView!!.visibility = View.VISIBLE
        dialog.shadowView!!.visibility = View.VISIBLE
        dialog.payButton?.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
