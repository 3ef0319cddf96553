/*
 * On click, settles any pending request, then calls the fragment's finishActivity and records the
 * click for SensorsData analytics.
 */
package app.enterprise.bind

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ResetClickListener(val owner: ApplyCarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 挂起请求: 模式为 0~4 时派发, 否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        owner.finishActivity()
        // Tracking runs only after finishActivity returns, so an exception there skips the
        // analytics record.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
