/*
 * Handles the back click on the passenger contact screen. It first settles the shared pending
 * request in PendingRequestHolder, then asks the fragment's host activity to go back, and finally
 * records the click for analytics.
 */
package app.passenger.contact

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

class BackClickListener2(private val fragment: PassengerContactFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // 检查挂起状态：模式为 0~4 时上报，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // 数据埋点--返回
        if (fragment.activity != null) {
            // This is skipped when the fragment is no longer attached to an activity, but the
            // click is still tracked below.
            fragment.activity!!.onBackPressed()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
