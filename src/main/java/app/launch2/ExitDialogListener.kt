/*
 * Dismiss handler for a DeepLinkActivity dialog: after the GuardState check it dismisses the
 * dialog with its animation, then finishes the activity with both transition animations set to 0,
 * which means none.
 */
package app.launch2

import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

class ExitDialogListener(private val activity: DeepLinkActivity) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        dialog.dismissWithAnimation()
        activity.finish()
        activity.overridePendingTransition(0, 0)
    }
}
