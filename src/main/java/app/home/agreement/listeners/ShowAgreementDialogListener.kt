/*
 * On click, replaces any open reminder dialog with a new two-button alert asking the user to agree
 * first. Its cancel button runs ExitAppListener, which shuts the app down. Its confirm button runs
 * DismissListener, which only closes the alert.
 */
package app.home.agreement.listeners

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.home.R.string
import com.briletia.passenger.base.R
import com.briletia.passenger.home.agreement.UserAgreementUpdateActivity
import app.common.listener.TwoButtonAlertDialog
import probe.Probe

class ShowAgreementDialogListener(private val activity: UserAgreementUpdateActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // hand the event to the registered probe callback; without a known mode the callback is dropped
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        // Dismissing the previous dialog first keeps repeated clicks from stacking alerts on
        // screen.
        activity.agreementDialog?.dismiss()
        activity.agreementDialog = TwoButtonAlertDialog(activity, activity.getString(string.common_tips), "请同意后使用云途App", "退出", "去同意")
        activity.agreementDialog!!.setListener(R.id.dialog_cancel_button, ExitAppListener(activity))
        activity.agreementDialog!!.setListener(R.id.dialog_confirm_button, DismissListener)
        // The dialog is not cancelable, so the back key or an outside tap cannot close it and the
        // user must pick one of the two buttons.
        activity.agreementDialog!!.setCancelable(false)
        activity.agreementDialog!!.show()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
