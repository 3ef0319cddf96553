/*
 * Receives candidate result points found by ZXing during decoding and runs the GuardState check
 * for each one. If a callback is pending and the mode is "0" to "4", it reports a state change;
 * otherwise it clears the callback under GuardState.lock.
 */
package app.scan.click

import com.google.zxing.ResultPoint
import com.google.zxing.ResultPointCallback
import com.briletia.passenger.business.scanlib.view.QRScanViewV2
import guard.GuardState

class PossibleResultPointCallback(view: QRScanViewV2) : ResultPointCallback {
    /**
     * Called once per candidate point, so a single scan can notify the callback many times.
     */
    override fun foundPossibleResultPoint(point: ResultPoint) {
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
