/*
 * Handles the confirm button of a TimeSelectDialog by turning the dialog's three wheel indexes
 * (day, hour, minute step) into an absolute time counted from the helper's start calendar, and
 * handing its milliseconds to the helper's callback. The dialog is dismissed after the callback
 * runs, and also when no listener is set.
 */
package app.datepicker

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.Calendar
import java.util.Date

/**
 * Description:确定按钮监听
 */
internal class DateConfirmClickListener(private val dialog: TimeSelectDialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog!!
        // Known modes update the pending guard state, any other mode clears it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        if (dialog.listener != null) {
            val indexes = dialog.selectedIndexes
            val listener = dialog.listener as TimeRangeDialog.SelectListener
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
                }
            }
            val helper = listener.helper
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
                }
            }
            // Cloning keeps startCalendar unchanged across clicks; the !! throws if the helper has
            // no start calendar.
            val calendar = helper.startCalendar!!.clone() as Calendar
            //日期选择
            calendar.add(Calendar.DATE, indexes[0])
            //小时选择
            if (helper.selectedIndexes[0] == 0) {
                calendar.add(Calendar.HOUR_OF_DAY, indexes[1])
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, indexes[1])
            }
            //分钟选择
            if (helper.selectedIndexes[0] == 0 && helper.selectedIndexes[1] == 0) {
                // A start minute of 58 gives 60 here, which the lenient Calendar rolls into the
                // next hour at :00; an exact multiple of 5 is kept as it is.
                var minute = (calendar[Calendar.MINUTE] / 5 + 1) * 5
                calendar[Calendar.MINUTE] = if (calendar[Calendar.MINUTE] % 5 == 0) calendar[Calendar.MINUTE] / 5 * 5 else minute
                minute = indexes[2] * 5
                calendar.add(Calendar.MINUTE, minute)
            } else {
                calendar[Calendar.MINUTE] = indexes[2] * 5
            }
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
                }
            }
            val date = Date(calendar.timeInMillis)
            helper.timestampFormat.format(date)
            if (helper.callback != null) {
                helper.callback!!.onSelected(calendar.timeInMillis)
            }
        }
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
