/*
 * Click listener that settles PendingRequestHolder's pending object, dismisses the
 * RouteChargeTipsDialog it was built with, and only then records the click through
 * SensorsDataAutoTrackHelper.
 */
package app.fee.tips

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class BottomSheetDismissListener(val dialogHolder: RouteChargeTipsDialog?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // 状态为 "0"~"4" 时分发，否则清空挂起对象
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Dismissal runs before tracking; a null holder throws here and skips the tracking call.
        dialogHolder!!.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
