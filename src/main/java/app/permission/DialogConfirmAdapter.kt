/*
 * Adapts a plain DialogInterface.OnClickListener to ExSweetAlertDialog's dismiss listener. After
 * the GuardState check, it dismisses the dialog and then forwards a click with the dialog itself
 * and which set to 0.
 */
package app.permission

import android.content.DialogInterface
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

/**
 * The wrapped listener receives every dismiss as a click.
 */
class DialogConfirmAdapter(val clickListener: DialogInterface.OnClickListener) :
        ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in arrayOf<Any>("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(1)
                // Dismissal happens before forwarding in all three branches, so the listener never
                // sees a showing dialog.
                dialog.dismiss()
                clickListener.onClick(dialog, 0)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
                dialog.dismiss()
                clickListener.onClick(dialog, 0)
            }
        } else {
            dialog.dismiss()
            clickListener.onClick(dialog, 0)
        }
    }

}
