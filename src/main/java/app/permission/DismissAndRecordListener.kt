/*
 * Handles a dialog button press by dismissing the dialog, removing the given task from the shared
 * pop queue, and then passing the press to the wrapped listener with which set to 0.
 */
package app.permission

import android.content.DialogInterface
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState
import app.popup.PopQueue

class DismissAndRecordListener(
    private val task: PopInfo?,
    private val listener: DialogInterface.OnClickListener?
) : ExSweetAlertDialog.DismissListener {

    override fun onDismiss(dialog: ExSweetAlertDialog?) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.listener = null }
            }
        }
        // A null dialog or listener throws; the queue removal runs before the wrapped listener is
        // called.
        dialog!!.dismiss()
        PopQueue.getInstance().removePop(task)
        listener!!.onClick(dialog, 0)
    }
}
