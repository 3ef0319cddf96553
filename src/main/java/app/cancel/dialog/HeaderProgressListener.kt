/*
 * Forwards progress updates to a header view and makes sure showProgress runs on the main thread.
 * Updates from other threads are posted as HeaderProgressRunnable tasks to a handler on the main
 * looper. Updates already on the main thread are applied directly.
 */
package app.cancel.dialog

import android.os.Handler
import android.os.Looper
import app.ui.loading.ProgressListener
import com.briletia.passenger.usercenter.view.HeaderView
import probe.Probe

class HeaderProgressListener(private val headerView: HeaderView) : ProgressListener {
    override fun onProgressUpdate(progress: Int) {
        // report to the probe callback, or detach it when the mode is not known
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        // A thread without a looper gets null here, which also differs from the main looper, so it
        // takes the posting path as well.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            val handler = Handler(Looper.getMainLooper())
            handler.post(HeaderProgressRunnable(headerView, progress))
        } else {
            headerView.showProgress(progress)
        }
    }
}
