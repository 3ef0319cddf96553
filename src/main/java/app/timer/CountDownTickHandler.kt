/*
 * Drives a CountDownTimer2 on a looper: each tick message subtracts the timer's interval, reports
 * the remainder, and re-posts itself after this handler's own interval until the remainder goes
 * negative.
 */
package app.timer

import android.os.Handler
import android.os.Looper
import android.os.Message

class CountDownTickHandler(val countDownTimer: CountDownTimer2, val countDownInterval: Long, looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        // Locks the same monitor that the @Synchronized start uses.
        synchronized(countDownTimer) {
            if (countDownTimer.stopped) {
                return
            }
            if (msg.what == countDownTimer.tickWhat) {
                // From 3000 with interval 1000: ticks report 2000, 1000 and 0, and the fourth
                // message calls onFinish, since 0 is not below 0.
                countDownTimer.millisRemaining -= countDownTimer.countDownInterval

                // report change and re-send message, or call finish
                if (countDownTimer.millisRemaining < 0) {
                    countDownTimer.onFinish()
                } else {
                    countDownTimer.onTick(countDownTimer.millisRemaining, countDownTimer.countDownInterval)
                    val delay = countDownInterval
                    sendMessageDelayed(obtainMessage(countDownTimer.tickWhat), delay)
                }
            }
        }
    }
}
