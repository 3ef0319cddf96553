package app.cancel.dialog

import com.briletia.passenger.usercenter.view.HeaderView
import probe.Probe

/**
 * Carries one progress value onto the main thread so that showProgress runs where views may be
 * changed.
 */
class HeaderProgressRunnable(private val headerView: HeaderView, private val progress: Int) : Runnable {
    override fun run() {
        // report to the probe callback, or detach it when the mode is not known
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        headerView.showProgress(progress)
    }
}
