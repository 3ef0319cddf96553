/*
 * Click handler that shows the phone input of a ContactEditView and then tells its listener
 * through onContactClick. It runs the PendingRequestHolder step first and reports the click to
 * Sensors Data auto-tracking last.
 */
package app.contact.edit.listener

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.setting.contact.view.ContactEditView

internal class SubmitContactClickListener(private val editView: ContactEditView) : View.OnClickListener {
    override fun onClick(view: View?) {
        // modes "0".."4" pass the guard on, any other mode clears it
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard?.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        editView.showPhoneInput()
        // The safe call skips the notice when no listener is set, but the input is still shown.
        editView.listener?.onContactClick()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
