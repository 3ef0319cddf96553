/*
 * Passes a dismissal of the upgrade tip dialog on to an optional dismiss listener, after first
 * running the shared GuardState check.
 */
package app.update

import android.content.DialogInterface
import guard.GuardState
import com.briletia.passenger.base.view.ExSweetAlertDialog

class DialogDismissListener(private val dialog: UpgradeTipDialog, private val listener: ExSweetAlertDialog.DismissListener?) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // Report to the guard callback for known modes, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.report(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // this.dialog is needed because the parameter named dialog shadows the field, so the
        // listener gets the UpgradeTipDialog and not the platform DialogInterface; with a null
        // listener nothing is called.
        listener?.onDismiss(this.dialog)
    }
}
