/*
 * Like DialogConfirmAdapter, but the forwarded click carries a null dialog and which set to 2.
 * After the GuardState check, it dismisses the ExSweetAlertDialog and then invokes the wrapped
 * listener.
 */
package app.permission

import android.content.DialogInterface
import com.briletia.passenger.base.view.ExSweetAlertDialog
import guard.GuardState

class DismissThenClickListener(val clickListener: DialogInterface.OnClickListener) :
        ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in arrayOf<Any>("0", "1", "2", "3", "4")) {
                GuardState.callback!!.onGuard(1)
                dialog.dismiss()
                // The dialog argument is null here, so the wrapped listener gets no dialog
                // reference, and its which value is 2 rather than DialogConfirmAdapter's 0.
                clickListener.onClick(null, 2)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
                dialog.dismiss()
                clickListener.onClick(null, 2)
            }
        } else {
            dialog.dismiss()
            clickListener.onClick(null, 2)
        }
    }

}
