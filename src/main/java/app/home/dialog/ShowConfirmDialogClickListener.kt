/*
 * Handles the decline choice in UserAgreementDialog. It casts the dialog's listener to
 * LaunchBridge and, on that bridge's activity, records a tracking event and shows a non-cancelable
 * two-button alert. The confirm button only dismisses the alert, while the cancel button uses
 * ExitDialogListener2. The alert is held in the activity's pendingTask, so any earlier one is
 * dismissed before being replaced.
 */
package app.home.dialog

import android.view.View
import app.common.listener.TwoButtonAlertDialog
import app.launch2.ExitDialogListener2
import app.launch2.LaunchBridge
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.R
import com.briletia.passenger.base.view.ExSweetAlertDialog
import probe.CallProbe

/**
     * 不同意退出
     *
     */
    internal class ShowConfirmDialogClickListener constructor(private val target: UserAgreementDialog) : View.OnClickListener {
        override fun onClick(view: View) {
            // hand the call to the probe, or detach it when the mode is not recognised
            if (CallProbe.callback != null) {
                when (CallProbe.mode) {
                    "0", "1", "2", "3", "4" -> CallProbe.callback.onCall(arrayOf(1))
                    else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
                }
            }
            // Nothing happens when listener is null. A listener that is not a LaunchBridge makes
            // the cast throw ClassCastException.
            target.listener?.apply {
                (this as LaunchBridge).activity.let {

                    // The probe check runs again before and after tracking, so in modes "0" to "4"
                    // the callback fires three times per click.
                    if (CallProbe.callback != null) {
                        when (CallProbe.mode) {
                            "0", "1", "2", "3", "4" -> CallProbe.callback.onCall(arrayOf(1))
                            else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
                        }
                    }
                    TrackDataAPI.instance().track("02", "0199.001.001.002")
                    if (CallProbe.callback != null) {
                        when (CallProbe.mode) {
                            "0", "1", "2", "3", "4" -> CallProbe.callback.onCall(arrayOf(1))
                            else -> synchronized(CallProbe.lock) { CallProbe.callback = null }
                        }
                    }
                    // Dismissing the previous alert first keeps repeated declines from stacking
                    // dialogs.
                    it.pendingTask?.dismiss()
                    it.pendingTask = TwoButtonAlertDialog(it,
                            it.getString(2131820975),
                            it.getString(R.string.press_to_call),
                            it.getString(R.string.un_aggree_cancel),
                            it.getString(R.string.un_aggree_dialog)).also {
                        it.setListener(R.id.dialog_confirm_button,
                                ExSweetAlertDialog.DismissListener { dialog: ExSweetAlertDialog ->
                                    dialog.dismiss()
                                })
                    }

                    it.pendingTask?.setListener(R.id.dialog_cancel_button, ExitDialogListener2)
                    // Back presses cannot close the alert, which leaves only its two buttons.
                    it.pendingTask?.setCancelable(false)
                    it.pendingTask?.show()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
