/*
 * Handles the confirm button of the upgrade tip dialog. After the GuardState check it records a
 * tracking event, sets cancelEnabled on the dialog, notifies the dismiss listener and animates the
 * dialog away, then reports the click to Sensors Data.
 */
package app.update

import android.view.View
import guard.GuardState
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.view.ExSweetAlertDialog

class TrackedConfirmClickListener(private val dialog: UpgradeTipDialog, private val listener: ExSweetAlertDialog.DismissListener) : View.OnClickListener {
    override fun onClick(v: View) {
        // Report to the guard callback for known modes, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.report(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        TrackDataAPI.instance().track("02", "0199.004.012.003")
        // With cancelEnabled set, TrackedDismissClickListener returns early for this dialog, so a
        // later click on the dismiss button does not notify the listener again.
        dialog.cancelEnabled = true
        // The listener is notified before the dismiss animation starts.
        listener.onDismiss(dialog)
        dialog.dismissWithAnimation()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
