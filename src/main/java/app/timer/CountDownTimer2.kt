/*
 * Abstract countdown whose ticks come from a CountDownTickHandler bound to the constructing
 * thread's looper; subclasses supply onTick and onFinish.
 */
package app.timer

import android.annotation.SuppressLint
import android.os.Looper

abstract class CountDownTimer2 @JvmOverloads constructor(val millisInFuture: Long) {

    @SuppressLint("HandlerLeak")
    val handler = CountDownTickHandler(this, 1000, Looper.myLooper()!!)

    var millisRemaining = millisInFuture
    var countDownInterval = 1000L
    var started = false
    var stopped = true

    val tickWhat: Int = 1

    @Synchronized
    fun start() {
        if (started) {
            return
        }

        // A nonpositive remainder finishes at once on the caller's thread, and started stays
        // false.
        if (millisRemaining <= 0) {
            onFinish()
        } else {
            started = true
            stopped = false
            // The first tick is sent with no delay, so it already reports one interval less.
            handler.sendMessage(handler.obtainMessage(tickWhat))
        }
    }

    abstract fun onTick(millisUntilFinished: Long, interval: Long)

    abstract fun onFinish()
}
