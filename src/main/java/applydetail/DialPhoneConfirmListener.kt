/*
 * Handles the confirm button of the dial prompt: it runs the shared guard check, closes the
 * dialog, then opens the system dialer prefilled with the phone number, without placing the call
 * itself.
 */
package applydetail

import android.content.Intent
import android.net.Uri
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.PendingRequestHolder

/**
 * 拨电话确认
 */
class DialPhoneConfirmListener(
    private val host: ApplyProgressAdapter2,
    private val phone: String?
) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(sDDialog: ExSweetAlertDialog) {
        // 模式为 0-4 时上报，否则清空状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        sDDialog.dismiss()
        val intent = Intent(Intent.ACTION_DIAL)
        // A null phone still builds a URI, with the text tel:null.
        intent.data = Uri.parse("tel:" + phone)
        host.activity.startActivity(intent)
    }
}
