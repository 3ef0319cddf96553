/*
 * Handles dismissal of the cancel confirmation dialog. It runs the shared guard check, then closes
 * the dialog and submits the reason, order and remark captured at construction through the
 * fragment's presenter. Finally it leaves the fragment.
 */
package express.cancel.reason

import guard.PendingRequestHolder
import com.briletia.passenger.base.view.ExSweetAlertDialog

class CancelConfirmListener(@JvmField val cancelView: CancelOrderReasonFragment, @JvmField val reasonId: String?,@JvmField val reasonName: String?,@JvmField val orderId: String?, @JvmField val remark: String?) :
    ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        // Known state codes are reported to the shared holder; any other code clears it
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.stateCode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.notifyState(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // dialog must be non-null here; the close animation starts before the submit and the back
        // navigation.
        dialog!!.dismissWithAnimation()
        cancelView.presenter.submitCancelReason(reasonId,reasonName,orderId,remark,true)
        cancelView.onBackPressedImpl()
    }
}
