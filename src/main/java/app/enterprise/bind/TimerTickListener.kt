/*
 * Takes a time picked in DateTimePickerDialog and settles any pending request. It then stores the
 * time as the fragment's end time and shows it formatted.
 */
package app.enterprise.bind

import guard.PendingRequestHolder
import app.timepicker.DateTimePickerDialog

class TimerTickListener(val owner: ApplyCarFragment) :
    DateTimePickerDialog.OnTimeSelectListener {
    override fun onTimeSelected(time: Long) {
        // 挂起请求: 模式为 0~4 时派发, 否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        owner.endTimeMillis = time
        // endTimeMillis keeps any value, but a zero or negative time leaves the displayed text as
        // it was. endTimeItem must be non-null here.
        if (time > 0) {
            owner.endTimeItem!!.setValue(owner.formatTime(time))
        }
    }
}
