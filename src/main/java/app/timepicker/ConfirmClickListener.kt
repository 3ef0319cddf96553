/*
 * Handles the confirm button of a TimePickerDialog. When the dialog has a callback, it is cast to
 * SelectionHandler and the select listener is taken from that handler's DateTimePickerDialog
 * model. The model's selectedMillis is then passed to that listener. The dialog is dismissed
 * afterwards, and the click is reported to the Sensors Data tracker. Before each stage, a pending
 * request in PendingRequestHolder is either run or cleared, depending on its mode.
 */
package app.timepicker

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

/**
 * 确认按钮点击监听器，点击后将选中时间回调给外部，并关闭弹窗
 */
class ConfirmClickListener(val dialog: TimePickerDialog) : View.OnClickListener {
    /**
     * 点击"确认"按钮后，
     * 将当前选中时间回调给外部监听器，
     * 然后关闭弹窗
     */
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
        val callback = this.dialog.callback
        if (callback != null) {
            // Throws ClassCastException if the dialog was built with any other SelectionCallback.
            val handler = callback as SelectionHandler
            // 处理挂起请求：状态为 "0"~"4" 时执行，否则清除
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.execute(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            // A null listener skips delivery of the time but still falls through to dismissal.
            val listener: DateTimePickerDialog.OnTimeSelectListener? = DateTimePickerDialog.run { handler.model.selectListener() }
            if (listener != null) {
                // 处理挂起请求：状态为 "0"~"4" 时执行，否则清除
                if (PendingRequestHolder.pending != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.execute(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pending = null
                        }
                    }
                }
                listener.onTimeSelected(
                    handler.model.selectedMillis
                )
            }
        }
        // Runs whether or not a time was delivered, so a missing callback still closes the dialog.
        this.dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
