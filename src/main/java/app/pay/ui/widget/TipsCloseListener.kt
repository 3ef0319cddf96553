/*
 * Closes a BalanceTipsPopup when its close button is tapped. It first settles the shared pending
 * request, then dismisses the popup and reports the click to the analytics helper.
 */
package app.pay.ui.widget

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class TipsCloseListener(val popup: BalanceTipsPopup) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 存在待处理请求时：状态为 0~4 则发送，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.send(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        popup.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
