/*
 * Mirror of NextStepListener: shows firstContainer and hides secondContainer, returning to the
 * first wheel group without touching any wheel position or selection array.
 */
package app.timepicker

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

/**
 * 上一步按钮点击监听器，切换回第一组滚轮
 */
class PrevStepListener(val dialog: TimePickerDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // 处理挂起请求：状态为 "0"~"4" 时执行，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.execute(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        this.dialog.firstContainer.visibility = View.VISIBLE
        this.dialog.secondContainer.visibility = View.GONE
        // Reported after the visibility swap, once the click has taken effect.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
