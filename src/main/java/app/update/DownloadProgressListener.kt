/*
 * Drives the progress dialog for an APK download, as the upgrade library calls these methods when
 * the download starts, advances, fails or completes. On start, the manager's prompt dialog is
 * swapped for the progress dialog. Progress updates write the percentage into the given text view
 * and bar. On failure the dialog is closed. On success it is closed, the file is stored on the
 * manager and the manager is asked to install it. Every callback first runs the GuardState check:
 * when a callback is set and the mode is one of "0" to "4" it reports, and for any other mode it
 * clears the callback under GuardState.lock.
 */
package app.update

import android.app.Dialog
import android.widget.ProgressBar
import android.widget.TextView
import guard.GuardState
import app.log.logDefault
import com.t3.upgrade.callback.IDownloadListener
import com.briletia.passenger.home.update.AutoUpdateManager
import java.io.File

/**
 * The dialog passed in is the progress dialog built by UpdateConfirmListener, which dismisses it
 * there, so it only appears once onDownloadStart shows it.
 */
open class DownloadProgressListener(private val manager: AutoUpdateManager, private val progressText: TextView, private val progressBar: ProgressBar, private val dialog: Dialog) : IDownloadListener {
    /**
     * Both branches log the same message and dismiss the progress dialog; the guard branch adds a
     * report before returning early.
     */
    override fun onDownloadFailure() {
        // Report to the guard callback for known modes, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.report(arrayOf(1))
                    logDefault("AutoUpdateManager", "onDownloadFailure.")
                    dialog.dismiss()
                    return
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        logDefault("AutoUpdateManager", "onDownloadFailure.")
        dialog.dismiss()
    }

    override fun onDownloadStart() {
        // The method holds two checks in a row. With mode "2" and a callback set, both report, so
        // report is called twice. With an unknown mode, the first check clears the callback and
        // the second is then skipped.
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
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.report(arrayOf(1))
                    manager.dialog!!.dismiss()
                    dialog.show()
                    return
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        // manager.dialog must be non-null, or !! throws; the upgrade prompt is closed first and
        // the progress dialog is then shown in its place.
        manager.dialog!!.dismiss()
        dialog.show()
    }

    override fun onDownloadSuccess(upgradeFile: File) {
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
        // The progress dialog is closed and manager.upgradeFile is set before installUpgrade is
        // called on either branch, so the file is already on the manager when installation starts.
        logDefault("AutoUpdateManager", "onDownloadSuccess.")
        dialog.dismiss()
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
        manager.upgradeFile = upgradeFile
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback!!.report(arrayOf(1))
                    manager.installUpgrade()
                    return
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        manager.installUpgrade()
    }

    override fun updateDownloadProgress(progress: Int) {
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
        // Values outside 0..100 are ignored after the guard check: -1 or 101 leaves the text and
        // bar unchanged, while 42 shows "42%" and sets the bar to 42.
        if (progress < 0 || progress > 100) return
        progressText.text = "$progress%"
        progressBar.progress = progress
    }
}
