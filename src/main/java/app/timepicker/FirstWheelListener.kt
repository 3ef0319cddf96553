/*
 * Forwards a change on one wheel of the dialog's first group to the callback as a date-wheel
 * change (isDateWheel true). It then records the new position in firstSelected at this wheel's
 * index.
 */
package app.timepicker

import com.briletia.passenger.baselib.view.wheel.hh.WheelView
import guard.PendingRequestHolder
import app.ui.wheel.listener.OnWheelChangedListener

/**
 * 第一组滚轮的选中变化监听器
 */
class FirstWheelListener(
    val dialog: TimePickerDialog,
    val index: Int
) : OnWheelChangedListener {

    /**
     * 滚轮选中项变化时调用，通知 [TimePickerDialog.SelectionCallback]，
     * 并记录滚轮 [index] 的选中索引
     */
    override fun onChanged(wheel: WheelView, oldValue: Int, newValue: Int) {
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
        // A non-null callback must be a SelectionHandler, or the cast throws ClassCastException.
        if (callback != null) {
            (callback as SelectionHandler).applySelection(this.index, newValue, this.dialog, true)
        }
        // Written after applySelection, so during that call firstSelected still holds this wheel's
        // previous position.
        this.dialog.firstSelected[index] = newValue
    }
}
