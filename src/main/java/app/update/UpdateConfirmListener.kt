/*
 * Starts the APK download when the upgrade confirm dialog is dismissed. It builds a loading dialog
 * on the manager's current activity and finds its progress bar and percentage text. It hands all
 * three to a DownloadProgressListener, which T3UpgradeManager then calls as the download runs.
 */
package app.update

import android.widget.ProgressBar
import android.widget.TextView
import guard.GuardState
import app.log.logDefault
import com.t3.upgrade.T3UpgradeManager
import com.t3.upgrade.entity.UpgradeEntity
import com.briletia.home.R
import com.briletia.passenger.base.view.ExSweetAlertDialog
import com.briletia.passenger.home.update.AutoUpdateManager

class UpdateConfirmListener(private val manager: AutoUpdateManager, private val upgradeEntity: UpgradeEntity) : ExSweetAlertDialog.DismissListener {
    override fun onDismiss(sweetAlertDialog: ExSweetAlertDialog) {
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
        // Same check as above; an unknown mode clears the callback in the first check, so this one
        // then does nothing.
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
        // Without a current activity there is nothing to host the dialog or the download, so the
        // method returns before logging.
        if (manager.currentActivity() == null) return
        logDefault("AutoUpdateManager", "startDownloadApk.")
        val dialog = LoadingDialog2(manager.currentActivity())
        val progressBar = dialog.findViewById<ProgressBar>(R.id.progressBar)
        val value = dialog.findViewById<TextView>(R.id.value)
        // The dialog is dismissed right after it is built and stays hidden until
        // DownloadProgressListener.onDownloadStart shows it.
        dialog.dismiss()
        T3UpgradeManager.getInstance().startDownloadApk(manager.currentActivity(), upgradeEntity, DownloadProgressListener(manager, value, progressBar, dialog))
    }

}
