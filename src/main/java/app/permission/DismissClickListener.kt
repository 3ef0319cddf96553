/*
 * Dismisses the dialog on a button press, then forwards the press to the wrapped listener with
 * which set to 0; a null listener throws after the dialog has already closed.
 */
package app.permission

import android.content.DialogInterface
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

class DismissClickListener(private val listener: DialogInterface.OnClickListener?) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        dialog.dismiss()
        listener!!.onClick(dialog, 0)
    }
}
