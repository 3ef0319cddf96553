/*
 * Closes the passenger history screen on click. It first settles the shared pending request, then
 * finishes the activity, and then records the click for analytics.
 */
package app.passenger.contact

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.passenger.PassengerHistoryActivity
import guard.PendingRequestHolder

internal class FinishClickListener(private val activity: PassengerHistoryActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 检查挂起状态：模式为 0~4 时上报，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        activity.finish()
        // finish() only schedules closing, so tracking still runs for this click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
