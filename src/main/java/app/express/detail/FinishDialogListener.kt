/*
 * When the finish dialog is dismissed, closes it, resets the fragment's order state and finishes
 * the activity, after the shared GuardState step.
 */
package app.express.detail

import android.app.Activity
import guard.GuardState
import com.briletia.passenger.base.view.ExSweetAlertDialog

class FinishDialogListener(private val presenter: DalraVanFragment, private val activity: Activity) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.dispatch(arrayOf(1))
                    dialog.dismissWithAnimation()
                    presenter.resetOrderState()
                    activity.finish()
                    return
                }

                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        dialog.dismissWithAnimation()
        presenter.resetOrderState()
        activity.finish()
    }
}
