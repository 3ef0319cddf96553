/*
 * Runs once the advance payment is confirmed: after handling any pending request in
 * PendingRequestHolder, it logs the order and dialog state, re-enables the pay button, dismisses
 * the dialog and reports the dialog's fromType with the order uuid to the dialog's listener, if
 * one is set.
 */
package app.pay.express.prepay.callback

import app.log.logDefault
import guard.PendingRequestHolder
import com.briletia.passenger.pay.views.PurpleLoadingButton

/**
 * 支付成功之后的逻辑
 */
class AdvancePayCheckSuccessTask(
    private val dialog: AdvancePayDialog,
    private val orderUuid: String
) : Runnable {

    override fun run() {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        logDefault(
            "pay_pre",
            "onAdvancePayCheckSuccess2 -> uuid : $orderUuid, mType : ${dialog.fromType};prePayListener=${dialog.payDialogListener}"
        )
        dialog.payButton?.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
        // Dismissal comes before onResult, so the listener runs with the dialog already closed.
        dialog.dismiss()
        dialog.payDialogListener?.onResult(dialog.fromType, orderUuid)
    }
}
