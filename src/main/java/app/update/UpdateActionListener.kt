/*
 * Removes a pop-up entry from the shared PopQueue when the update dialog is dismissed, after the
 * GuardState check runs.
 */
package app.update

import guard.GuardState
import app.permission.PopInfo
import app.popup.PopQueue
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.home.update.AutoUpdateManager

class UpdateActionListener(private val manager: AutoUpdateManager, private val eventData: PopInfo) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog) {
        // Report to the guard callback for known modes, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.report(arrayOf(1))
                    PopQueue.getInstance().removePop(eventData)
                    return
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // Removal uses the PopInfo given at construction rather than the dismissed dialog, and
        // happens once on either branch of the check.
        PopQueue.getInstance().removePop(eventData)
    }
}
