/*
 * Handles the result code returned by ConfirmLocalMobileDialog for the contact-driver flow and
 * records analytics for it. Codes 0 and 1 show msg as a toast on the owning fragment, send the
 * same track id with third argument "0" or "1", and log a fragment event. Codes 2 and 3 only send
 * their own track ids. Any other code does nothing after the probe check.
 */
package app.express.evaluate

import app.booking.dialog.ConfirmLocalMobileDialog
import com.android.track.sdk.TrackDataAPI
import probe.Probe

class ContactDriverCallback(private val owner: ExpressEvaluateFragment): ConfirmLocalMobileDialog.ResultCallback {


    override fun onResult(resultCode: Int, msg: String?) {
        // 探针：模式有效时上报，否则清除监听
        if (Probe.listener != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.listener.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.listener = null }
            }
        }
        if (resultCode == 0) {
            owner.showToast(msg)
            TrackDataAPI.instance().track("02", "0199.024.007.001", "0")
            owner.trackEvent("C_OrderFinishContactDriverPopupCallClick")
        } else if (resultCode == 1) {
            owner.showToast(msg)
            TrackDataAPI.instance().track("02", "0199.024.007.001", "1")
            owner.trackEvent("C_OrderFinishContactDriverPopupCallClick_ChangedNumber")
        } else if (resultCode == 2) {
            // Codes 2 and 3 show no toast and ignore msg.
            TrackDataAPI.instance().track("02", "0199.024.007.002")
        } else if (resultCode == 3) {
            TrackDataAPI.instance().track("02", "0199.024.007.003")
        }

    }


}
