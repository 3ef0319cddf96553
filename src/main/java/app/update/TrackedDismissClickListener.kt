/*
 * Handles the dismiss button of the upgrade tip dialog and works with TrackedConfirmClickListener
 * through the dialog's cancelEnabled flag.
 */
package app.update

import android.view.View
import guard.GuardState
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.view.ExSweetAlertDialog

class TrackedDismissClickListener(private val dialog: UpgradeTipDialog, private val listener: ExSweetAlertDialog.DismissListener?) : View.OnClickListener {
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
        // The event is recorded before the cancelEnabled test, so it is tracked even when the
        // click does nothing else.
        TrackDataAPI.instance().track("02", "0199.004.012.002")
        // Once the confirm button has set cancelEnabled, this click only tracks and leaves the
        // dialog as it is. Otherwise the optional listener is told and the dialog is animated
        // away.
        if (dialog.cancelEnabled) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        listener?.onDismiss(dialog)
        dialog.dismissWithAnimation()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
