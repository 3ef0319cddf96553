/*
 * Handles a tap on the already-paid button shown after a timeout: after handling any pending
 * request, it records a click event and asks the presenter to poll the payment result again with
 * the dialog's fromType, route plan uuid and requisition uuid, passing true as the last flag.
 */
package app.pay.express.prepay.callback

import android.view.View
import guard.PendingRequestHolder
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class FinishPayClickListener(private val dialog: AdvancePayDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        TrackDataAPI.instance().track("02", "0199.006.004.004")
        dialog.presenter.loopCheckPayResult(
            dialog.fromType,
            dialog.routePlanUuid,
            dialog.requisitionUuid,
            true
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
