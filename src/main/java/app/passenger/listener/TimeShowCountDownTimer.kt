/*
 * Drives a TimeShowView from an Android CountDownTimer. Each tick passes the remaining
 * milliseconds to TimeShowView.refreshView, and the finish callback passes 0. The total length and
 * the tick spacing go unchanged to CountDownTimer.
 */
package app.passenger.listener

import android.os.CountDownTimer
import com.briletia.passenger.business.view.TimeShowView
import guard.GuardState

class TimeShowCountDownTimer(private val timeView: TimeShowView, millisInFuture: Long,
                             countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        // Known modes notify the guard callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Zero is passed here because the last onTick can report time above zero, so without this
        // call the view would stop short of zero.
        TimeShowView.refreshView(timeView, 0L)
    }

    override fun onTick(millisUntilFinished: Long) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // For a 60000 ms timer with a 1000 ms interval, this receives roughly 60000, 59000 and so
        // on downward.
        TimeShowView.refreshView(timeView, millisUntilFinished)
    }

}
