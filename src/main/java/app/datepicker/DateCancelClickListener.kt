/*
 * Handles the cancel button of a TimeSelectDialog: the dialog is dismissed first, then, if it has
 * a listener, the cancel callback on that listener's helper is invoked, and the click is reported
 * to SensorsData last.
 */
package app.datepicker

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Description:取消按钮监听
 */
internal class DateCancelClickListener(private val dialog: TimeSelectDialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog!!
        // Known modes update the pending guard state, any other mode clears it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        dialog.dismiss()
        if (dialog.listener != null) {
            // The cast throws if the dialog's listener is of any type other than
            // TimeRangeDialog.SelectListener.
            val listener = dialog.listener as TimeRangeDialog.SelectListener
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
                }
            }
            // Without a callback on the helper, cancelling only closes the dialog.
            if (listener.helper.callback != null) {
                listener.helper.callback!!.cancel()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
