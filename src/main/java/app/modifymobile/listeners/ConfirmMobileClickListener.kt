/*
 * Checks the entered mobile number when confirm is tapped and picks one of three outcomes. An
 * invalid number shows an error toast. A number equal to the order's current passenger mobile just
 * closes the screen with the success toast. Any other number opens a confirmation dialog, and
 * dismissing that dialog sends the update request through MobileChangeDialogListener.
 */
package app.modifymobile.listeners

import android.view.View
import app.brivitia.dialog.ConfirmModifyMobileDialog
import app.util2.PassengerUtils
import app.util2.PhoneValidator
import app.util2.StringUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.ongoing.modifymobile.ModifyMobileActivity
import probe.Probe
import app.util2.showShortToast

class ConfirmMobileClickListener(private val activity: ModifyMobileActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // Probe hook: record the hit in a known mode, otherwise detach the recorder.
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder?.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        if (!PhoneValidator.isPhoneNumber(activity.getMobileText())) {
            PassengerUtils.showShortToast(R.string.incorrect_mobile)
            // Each early return calls trackViewOnClick itself, so every exit path still reports
            // the click.
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        // Check if the input mobile phone is the same as the current one.
        val orderEntity = ModifyMobileActivity.orderEntity
        val originalMobile = if (orderEntity == null) "" else StringUtils.nullToEmpty(orderEntity.actualPasMob)
        if (StringUtils.isEqual(originalMobile, activity.getMobileText())) {
            activity.finish()
            PassengerUtils.showShortToast(R.string.modify_passenger_mobile_success)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        // The dialog shows the number passed through formatPhoneNumber with a "-" separator. The
        // request later reads the raw text from the activity again.
        activity.hideSoftKeyboard()
        ConfirmModifyMobileDialog(
                activity,
                StringUtils.formatPhoneNumber(activity.getMobileText(), "-"),
                MobileChangeDialogListener(activity)
        ).show()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
