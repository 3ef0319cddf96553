/*
 * Handles the confirm dismissal of an ExSweetAlertDialog. It first settles PendingRequestHolder:
 * when status is "0" to "4" it publishes arrayOf(1) to pending, otherwise it clears pending under
 * the holder's lock. It then closes the dialog with animation and has the layout select a pay type
 * at the stored offsets.
 */
package app.pay.ui.widget

import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.pay.views.PaymentCashierLayout
import guard.PendingRequestHolder

/**
 * dialog 确认点击事件
 */
internal class AlertConfirmListener(val layout: PaymentCashierLayout, val offsetX: Int, val offsetY: Int) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.status) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending?.publish(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        dialog.dismissWithAnimation()
        // The dialog is already dismissing when the pay type is selected.
        layout.selectPayType(offsetX, offsetY)
    }
}
