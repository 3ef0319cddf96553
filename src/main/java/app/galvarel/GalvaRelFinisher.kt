/*
 * Run as a task, it reports event 1 to Monitor's listener in modes "0" to "4" (any other mode
 * clears that listener under Monitor.lock), then finishes the dialog.
 */
package app.galvarel

import com.briletia.passenger.business.galvarel.GalvaRelDialog
import monitor.Monitor

class GalvaRelFinisher//退出
 (private val dialog: GalvaRelDialog) : Runnable {
    override fun run() {
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.onEvent(arrayOf(1))
                else -> synchronized(Monitor.lock) {
                    Monitor.listener = null
                }
            }
        }
        dialog.finish()
    }
}
