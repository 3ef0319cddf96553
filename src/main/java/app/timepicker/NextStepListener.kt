/*
 * Switches the dialog from the first wheel group to the second by hiding firstContainer and
 * showing secondContainer. Only visibility changes, so positions and selection arrays in both
 * groups are kept.
 */
package app.timepicker

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

/**
 * 下一步按钮点击监听器，切换到第二组滚轮
 */
class NextStepListener(val dialog: TimePickerDialog) : View.OnClickListener {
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
        // GONE rather than INVISIBLE, so the hidden group takes no space in the sheet.
        this.dialog.firstContainer.visibility = View.GONE
        this.dialog.secondContainer.visibility = View.VISIBLE
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
