/*
 * Forwards a change on one wheel of the second group to the callback as a time-wheel change
 * (isDateWheel false). It then stores the new position in secondSelected at this wheel's index.
 */
package app.timepicker

import com.briletia.passenger.baselib.view.wheel.hh.WheelView
import guard.PendingRequestHolder
import app.ui.wheel.listener.OnWheelChangedListener

/**
 * 第二组滚轮的选中变化监听器
 */
class SecondWheelListener(
    val dialog: TimePickerDialog,
    val index: Int
) : OnWheelChangedListener {
    /**
     * 滚轮选中项变化时调用，通知 [TimePickerDialog.SelectionCallback]，
     * 并更新第二组的选中索引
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
            (callback as SelectionHandler).applySelection(this.index, newValue, this.dialog, false)
        }
        // Written after applySelection, so that call still sees the previous value here.
        this.dialog.secondSelected[index] = newValue
    }

}
