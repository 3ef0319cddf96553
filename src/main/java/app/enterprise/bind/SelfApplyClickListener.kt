/*
 * Handles the self-apply click on the owning ApplyCarFragment. It settles any pending request,
 * asks the presenter to load available time with false, and records the click for SensorsData
 * analytics.
 */
package app.enterprise.bind

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SelfApplyClickListener(val owner: ApplyCarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 挂起请求: 模式为 0~4 时派发, 否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // This is the same call ApplyCarClickListener makes, but with false. The flag is the only
        // difference between the two listeners.
        owner.presenter.loadAvailableTime(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
