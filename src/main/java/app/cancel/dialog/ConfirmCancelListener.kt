/*
 * Handles the confirm button of CancelDialog. If the dialog has a listener, it reads passenger
 * details from that listener's fragment and opens T3CancelActivity with them. It then dismisses
 * the dialog and reports the click to analytics. Dismissal and tracking run whether or not a
 * listener is set.
 */
package app.cancel.dialog

import android.view.View
import app.usercenter.account.CancelPageWrapper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.service.entity.PassengerEntity
import com.briletia.passenger.usercenter.setting.cancel.T3CancelActivity
import probe.Probe

class ConfirmCancelListener(private val dialog: CancelDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        // report to the probe callback, or detach it when the mode is not known
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        dialog.listener?.let { listener ->
            val fragment = (listener as CancelPageWrapper).fragment
            if (Probe.callback != null) {
                when (Probe.mode) {
                    "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                    else -> synchronized(Probe.lock) { Probe.callback = null }
                }
            }
            // These defaults stay when passengerInfo is null, so the activity then gets three
            // empty strings and type -1.
            var phone = ""
            var name = ""
            var id = ""
            var type = -1
            val data: PassengerEntity? = fragment.passengerInfo
            if (data != null) {
                phone = data.mobile
                name = data.realName
                id = data.idcard
                type = data.authStatus
            }
            T3CancelActivity.startIntent(fragment.activity!!, phone, name, id, type)
        }
        dialog.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
