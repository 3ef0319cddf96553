/*
 * Runs a Runnable on the main thread: inline when already there, otherwise posted through a
 * main-looper Handler.
 */
package app.common

import android.os.Handler
import android.os.Looper

/**
 * 主线程的handler实现
 */
object MainThread {
    val mainHandler = Handler(Looper.getMainLooper())

    fun runOnMainThread(runnable: Runnable) {
        if (Looper.getMainLooper().thread != Thread.currentThread()) {
            mainHandler.post(runnable)
        } else {
            runnable.run()
        }
    }

    var pending: Any? = null
}
