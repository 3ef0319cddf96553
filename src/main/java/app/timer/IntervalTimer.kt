package app.timer

import android.annotation.SuppressLint
import android.os.Looper

/**
 * Construct on a looper thread; Looper.myLooper()!! throws elsewhere.
 */
abstract class IntervalTimer(var interval: Long = 1000, handlerInterval: Long = 1000) {

    @SuppressLint("HandlerLeak")
    val handler = IntervalTickHandler(this, handlerInterval, Looper.myLooper()!!)

    var elapsed = 0L
    var started = false
    var stopped = true

    val tickWhat = 1

    @Synchronized
    fun start() {
        if (started) return
        started = true
        stopped = false

        // Clears any queued tick so a restart never runs two chains at once.
        handler.removeMessages(tickWhat)
        handler.sendMessage(handler.obtainMessage(tickWhat))
    }

    /** Ends the tick chain; start() may run it again. */
    @Synchronized
    fun stop() {
        started = false
        stopped = true
        handler.removeMessages(tickWhat)
    }

    /** Starts the tick chain over from no elapsed time. */
    @Synchronized
    fun reset() {
        stop()
        elapsed = 0
        start()
    }

    abstract fun onTick(elapsed: Long)
}
