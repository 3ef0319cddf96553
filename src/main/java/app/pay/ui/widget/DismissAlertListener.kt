/*
 * A single shared dismiss listener with no per-dialog state. It settles PendingRequestHolder and
 * then closes whichever dialog it is attached to, with animation.
 */
package app.pay.ui.widget

import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.PendingRequestHolder

/**
 * dialog 点击事件
 */
internal object DismissAlertListener : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.publish(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // The pending check runs before the dialog closes.
        dialog.dismissWithAnimation()
    }
}
