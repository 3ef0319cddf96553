/*
 * Click listener that first settles any pending object in PendingRequestHolder, then dismisses the
 * given RouteChargeTipsDialog and reports the click to Sensors Data auto-tracking.
 */
package app.fee.tips

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class BottomSheetDismissClickListener(val dialogHolder: RouteChargeTipsDialog?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // 状态为 "0"~"4" 时分发，否则清空挂起对象
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // A null dialogHolder throws here, so the click is never tracked.
        dialogHolder!!.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
