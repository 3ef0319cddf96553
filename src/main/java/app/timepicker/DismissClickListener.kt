/*
 * Closes the dialog from its cancel button without reading or delivering any selection. Only the
 * shared pending-request check runs first, and the click is reported to the tracker after
 * dismissal.
 */
package app.timepicker

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

/**
 * 取消按钮点击监听器，点击后关闭弹窗
 */
class DismissClickListener(val dialog: TimePickerDialog) : View.OnClickListener {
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
        this.dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
