/*
 * Drives a CommonTimeShowView from an Android CountDownTimer. Each tick writes the remaining
 * milliseconds into the view. The finish first calls the view's time-finished callback and then
 * writes 0. Both callbacks start by reading the shared GuardState. If a callback is set and the
 * mode is "0" to "4", that callback is called with [1]. Any other mode clears it under
 * GuardState.lock, so later ticks skip the check.
 */
package app.passenger.listener

import android.os.CountDownTimer
import com.briletia.passenger.business.view.CommonTimeShowView
import guard.GuardState

open class TimeShowTimer(
    val view: CommonTimeShowView,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        val guardCallback = GuardState.callback
        if (guardCallback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    guardCallback.onGuard(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        // Runs before updateTime(view, 0L). The ?. skips it when the view returns no finished
        // callback.
        CommonTimeShowView.getTimeFinishedCallback(view)?.onTimeFinished()
        CommonTimeShowView.updateTime(view, 0L)
    }

    override fun onTick(millisUntilFinished: Long) {
        val guardCallback = GuardState.callback
        if (guardCallback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    guardCallback.onGuard(arrayOf(1))
                    CommonTimeShowView.updateTime(view, millisUntilFinished)
                    // This return only skips the identical update below, so both paths end with
                    // the same remaining time.
                    return
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        CommonTimeShowView.updateTime(view, millisUntilFinished)
    }
}
