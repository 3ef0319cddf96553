/*
 * Click handler that empties the phone field of a ContactEditView and hides its clear button. It
 * runs the PendingRequestHolder step first and reports the click to Sensors Data auto-tracking
 * last.
 */
package app.contact.edit.listener

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.setting.contact.view.ContactEditView

internal class ClearInputClickListener(private val editView: ContactEditView) : View.OnClickListener {
    override fun onClick(view: View?) {
        // modes "0".."4" pass the guard on, any other mode clears it
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard?.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        editView.phoneNo.setText("")
        editView.mobileClear.visibility = View.GONE
        // Tracking runs last, so the click is only reported after the field is already empty.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
