/*
 * Handles capture errors by checking the shared GuardState. If a callback is pending and the mode
 * is "0" to "4", it reports a state change; otherwise it clears the callback under
 * GuardState.lock.
 */
package app.scan.callback

import com.briletia.passenger.business.scanlib.window.CaptureActivity
import guard.GuardState

object CaptureErrorCallback : CaptureFragment.CaptureCallback {
    /**
     * With a null callback this does nothing; the mode is read only when a callback is present.
     */
    override fun onError(e: java.lang.Exception) {
        CaptureActivity.INITIAL_FLAG.let {
            // Known modes notify the pending callback, any other mode drops it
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
        }
    }
}
