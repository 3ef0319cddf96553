/*
 * Quits the whole app when the user refuses the updated agreement. It closes the dialog, finishes
 * the agreement activity, removes every app task and then ends the process.
 */
package app.home.agreement.listeners

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.home.agreement.UserAgreementUpdateActivity
import probe.Probe

class ExitAppListener(private val activity: UserAgreementUpdateActivity) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(sdialog: ExSweetAlertDialog) {
        // hand the event to the registered probe callback; without a known mode the callback is dropped
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        sdialog.dismissWithAnimation()
        activity.finish()
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        // Finishing each AppTask also removes it from the recent-apps list, so activities of the
        // app in those tasks close too, not only this screen.
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (task in manager.appTasks) {
            task.finishAndRemoveTask()
        }
        // Killing the process ends it at once without further lifecycle callbacks, and System.exit
        // follows as a second stop.
        Process.killProcess(Process.myPid())
        System.exit(0)
    }
}
