package app.home.agreement.listeners

import com.briletia.passenger.base.view.ExSweetAlertDialog
import probe.Probe

/**
 * This is a stateless singleton, so it is shared by every dialog that registers it; confirming
 * only closes the dialog.
 */
object DismissListener : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(sdialog: ExSweetAlertDialog) {
        // hand the event to the registered probe callback; without a known mode the callback is dropped
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        // The dialog is closed with animation and the underlying screen is left as it is.
        sdialog.dismissWithAnimation()
    }
}
