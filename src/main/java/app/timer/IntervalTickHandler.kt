/*
 * Drives an IntervalTimer: each tick message adds the timer's interval to elapsed, reports it, and
 * re-posts itself until the timer is stopped.
 */
package app.timer

import android.os.Handler
import android.os.Looper
import android.os.Message

class IntervalTickHandler(val intervalTimer: IntervalTimer, val interval: Long, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        synchronized(intervalTimer) {
            if (intervalTimer.stopped) {
                return
            }
            if (msg.what == intervalTimer.tickWhat) {
                // The reported step and the real delay are separate: interval 1000 with handler
                // interval 500 reports 1000, 2000, … every half second.
                intervalTimer.elapsed += intervalTimer.interval
                intervalTimer.onTick(intervalTimer.elapsed)

                val delay = interval
                sendMessageDelayed(obtainMessage(intervalTimer.tickWhat), delay)
            }
        }
    }
}
