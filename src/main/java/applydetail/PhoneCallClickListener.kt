/*
 * Click handler for the contact phone entry. After the guard check, type 0 opens a two-button
 * dialog showing the entity's phone number. Its confirm button hands off to
 * DialPhoneConfirmListener and its cancel button to DismissDialogListener. Any other type does
 * nothing but the guard check and click tracking.
 */
package applydetail

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.module.enterprise.data.entity.ApplyProgressSubEntity
import com.briletia.passenger.module.entrance.R
import app.common.listener.TwoButtonAlertDialog
import guard.PendingRequestHolder

/**
 * 打电话
 */
class PhoneCallClickListener(
    private val host: ApplyProgressAdapter2,
    private val type: Int,
    private val entity: ApplyProgressSubEntity
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 模式为 0-4 时上报，否则清空状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // Only type 0 shows the prompt; the phone is read once here, and the same value goes both
        // to the dialog text and to the dial listener.
        if (type == 0) {
            val phone = entity.phone
            // A second guard pass: with mode 0 to 4 it reports again, otherwise the state is
            // already null and the pass is skipped.
            if (PendingRequestHolder.guardState != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.guardState = null
                    }
                }
            }
            val alertDialog: ExSweetAlertDialog = TwoButtonAlertDialog(
                host.activity,
                phone,
                null,
                host.activity.resources.getString(R.string.cancel),
                host.activity.resources.getString(R.string.common_sure)
            )
            // Both button listeners are attached before show, so they are wired when the dialog
            // appears.
            alertDialog.setVisibility(com.briletia.passenger.base.R.id.dialog_title, View.VISIBLE)
            alertDialog.setListener(com.briletia.passenger.base.R.id.dialog_confirm_button, DialPhoneConfirmListener(host, phone))
            alertDialog.setListener(com.briletia.passenger.base.R.id.dialog_cancel_button, DismissDialogListener)
            alertDialog.show()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
