/*
 * Handles the buttons of the check-cancel waiting dialog for the owning DalraVanAnswerFragment.
 * Before looking at the action string it settles PendingRequestHolder. It then branches: "close"
 * only forgets the dialog, "cancel" records tracking, stops the host's polling and requests a
 * route before dismissing, and "continue" records tracking and dismisses. Both dismissing branches
 * also clear waitingDialogFragment, so the fragment's reference matches what is on screen.
 */
package express.detail.answer

import app.util2.PassengerUtils
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.module.brivitia.data.AnswerConfigEntity
import app.express.detail.DalraVanFragment
import app.dialog.cancel.CheckCancelWaitingDialog
import guard.PendingRequestHolder
import app.util2.trackCompensationResult
import app.util2.trackOrderCancelClick

class CancelDialogListener(val owner: DalraVanAnswerFragment) : CheckCancelWaitingDialog.Listener {

    /**
     * The dialog is nullable, but "cancel" and "continue" dereference it with !!, so those two
     * actions need a non-null dialog; "close" never touches it.
     */
    fun onDialogAction(dialog: CheckCancelWaitingDialog?, action: String?) {
        val fragment = owner
        // Hands the pending request on for modes "0".."4", otherwise drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        when (action) {
            "close" -> {
                // The dialog is not dismissed here; only the fragment's reference to it is
                // cleared.
                fragment.waitingDialogFragment = null
            }
            "cancel" -> {
                TrackDataAPI.instance().track("02", "0199.016.004.001")
                // Compensation tracking needs the presenter's answer config; when the config is
                // null this step is skipped and the rest of the branch still runs.
                val config: AnswerConfigEntity? = fragment.presenter.answerConfig
                if (config != null) {
                    PassengerUtils.trackCompensationResult("C_Answer_Cancelup_Cancelclick", config.payEquityEntity)
                }
                (fragment.extendDelegate.fragmentHost as DalraVanFragment).stopPolling()
                val host = fragment.extendDelegate.fragmentHost
                // A route is requested with routeEnabled false for enterprise orders and true
                // otherwise; orderDetail must be non-null here or !! throws.
                val routeEnabled = !fragment.extendDelegate.orderDetail!!.isEnterpriseOrder
                (host as DalraVanFragment).requestRouteNoWait(routeEnabled)
                dialog!!.dismiss()
                fragment.waitingDialogFragment = null
                // Order-cancel tracking runs last, after the dialog is dismissed, with the order
                // detail and flag "0".
                PassengerUtils.trackOrderCancelClick(
                    fragment.extendDelegate.orderDetail
                    , "0"
                )
            }
            "continue" -> {
                // Unlike "cancel", this branch leaves host polling running and requests no route;
                // it only tracks the wait click and dismisses.
                TrackDataAPI.instance().track("02", "0199.016.004.002")
                val config: AnswerConfigEntity? =
                    fragment.presenter.answerConfig
                if (config != null) {
                    PassengerUtils.trackCompensationResult("C_Answer_Cancelup_Waitclick", config.payEquityEntity)
                }
                dialog!!.dismiss()
                fragment.waitingDialogFragment = null
            }
            else -> {

            }
        }
    }
}
