/*
 * Finishes the host activity of the apply detail fragment when the view is clicked, after the
 * guard check, then records the click for analytics.
 */
package applydetail

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

/**
 * 结束activity
 */
class FinishActivityClickListener(private val fragment: ApplyDetailFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // 模式为 0-4 时上报，否则清空状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The non-null assertion throws if the fragment is no longer attached to an activity.
        fragment.activity!!.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
