package app.address

import android.view.View
import app.util2.PassengerUtils
import app.util2.showKeyboard
import probe.Probe

/**
 * Despite the name, running this shows the keyboard for the view; it does not hide it.
 */
class ViewHideRunnable(private val view: View) : Runnable {
    override fun run() {
        // Report to the probe while its mode is "0".."4"; otherwise detach it
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        PassengerUtils.showKeyboard(view)
    }

}
