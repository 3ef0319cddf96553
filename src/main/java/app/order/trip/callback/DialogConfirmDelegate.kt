package app.order.trip.callback

import com.briletia.passenger.base.view.ExSweetAlertDialog
import monitor.Monitor

/**
 * Wraps a dismiss listener and closes the dialog with animation before delegating to it.
 */
class DialogConfirmDelegate(private val listener: ExSweetAlertDialog.DismissListener)
    : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(dialog: ExSweetAlertDialog) {
        // hand the call to the monitor handler, or drop a handler with an unknown mode
        if (Monitor.handler != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.handler!!.handle(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.handler = null }
            }
        }

        dialog.dismissWithAnimation()

        // Runs after dismissWithAnimation has started, so the wrapped listener does not need to
        // close the dialog itself.
        listener.onDismiss(dialog)
    }
}
