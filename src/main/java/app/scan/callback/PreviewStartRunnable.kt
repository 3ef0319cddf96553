/*
 * Attaches a CaptureFragment's camera preview to a surface holder and creates its decode handler
 * once. The GuardState check runs twice in a row. If the mode is not listed, the first pass clears
 * the callback and the second finds null. With a listed mode, the callback is notified twice
 * unless the state changes in between.
 */
package app.scan.callback

import android.view.SurfaceHolder
import com.briletia.passenger.business.scanlib.decoding.CaptureActivityHandler
import guard.GuardState
import java.io.IOException

class PreviewStartRunnable(private val host: CaptureFragment, private val holder: SurfaceHolder) : Runnable {
    override fun run() {
        // Known modes notify the pending callback, any other mode drops it
        GuardState.let { guardState ->
            val callback1 = guardState.callback
            if (callback1 != null) {
                when (guardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        callback1.onStateChanged(arrayOf(1))
                }
                    else ->
                        synchronized(guardState.lock) {
                            guardState.callback = null
                        }
                }
            }
        }
        GuardState.let { guardState ->
            val callback2 = guardState.callback
            if (callback2 != null) {
                when (guardState.mode) {
                    "0", "1", "2", "3", "4" -> {
                        callback2.onStateChanged(arrayOf(1))
                }
                    else ->
                        synchronized(guardState.lock) {
                            guardState.callback = null
                        }
                }
            }
        }
        // All camera work is skipped if the fragment is detached or being removed, or if its
        // activity is missing, destroyed or finishing.
        if (host.activity != null && !host.activity!!.isDestroyed && !host.activity!!.isFinishing && !host.isDetached && !host.isRemoving) {
            try {
                host.camera!!.setPreviewDisplay(holder)
                // The handler is created only once; later runs keep the existing one.
                if (host.handler == null) {
                    host.handler = CaptureActivityHandler(host,
                        null, null, host.viewfinder)
                }
            } catch (e: IOException) {
                // An IOException from setPreviewDisplay is only printed. The handler is not
                // created on that run, so a later run can still create it.
                e.printStackTrace()
            }
        }
    }
}
