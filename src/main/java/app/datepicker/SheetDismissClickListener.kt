/*
 * Closes the TimeSelectDialog when its sheet area is tapped, without calling any select or cancel
 * callback, after the same PendingRequestHolder check the other dialog buttons run.
 */
package app.datepicker

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Description:点击关闭Sheet
 */
internal class SheetDismissClickListener(private val dialog: TimeSelectDialog?) : View.OnClickListener {

    override fun onClick(v: View) {
        // Throws before any other work if the listener was built without a dialog.
        dialog!!
        // Known modes update the pending guard state, any other mode clears it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
