/*
 * Holds three executors created with each instance: one that posts to the Android main looper, a
 * fixed pool of three threads and a cached pool. Every getter except getIoExecutor first reports
 * to CallMonitor when its mode is one of "0" to "4", and otherwise clears the listener under
 * CallMonitor.lock; the main-thread executor does the same on each execute. getInstance lazily
 * builds one shared instance, but the constructor is public, so other code can create further
 * instances, each with its own pools.
 */
package app.threading

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Singleton
import monitor.CallMonitor

@Singleton
class ThreadPools {
    // 主线程执行器
    private val mainExecutor: Executor = MainThreadExecutor()

    // 固定大小的线程池
    private val fixedExecutor: Executor = Executors.newFixedThreadPool(3)

    // 缓存线程池
    private val cachedExecutor: Executor = Executors.newCachedThreadPool()

    /**
     * Runs each command asynchronously by posting it to a Handler on the main looper, so execute
     * returns before the command runs, even when called from the main thread.
     */
    private class MainThreadExecutor : Executor {
        private val handler: Handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            // 通知调用监控，模式无效时移除监听
            if (CallMonitor.listener != null) {
                // Only the five strings "0" through "4" trigger onCall; any other mode drops the
                // listener, so later calls skip this block until something sets a listener again.
                when (CallMonitor.mode) {
                    "0", "1", "2", "3", "4" -> CallMonitor.listener?.onCall(arrayOf(1))
                    else -> synchronized(CallMonitor.lock) {
                        CallMonitor.listener = null
                    }
                }
            }
            handler.post(command)
        }
    }

    fun getMainExecutor(): Executor {
        // 通知调用监控，模式无效时移除监听
        if (CallMonitor.listener != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.listener?.onCall(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.listener = null
                }
            }
        }
        return mainExecutor
    }

    /**
     * getIoExecutor returns this same object, so IO tasks and fixed-pool tasks share three threads
     * and queue behind one another.
     */
    fun getFixedExecutor(): Executor {
        if (CallMonitor.listener != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.listener?.onCall(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.listener = null
                }
            }
        }
        return fixedExecutor
    }

    /**
     * The cached pool creates a thread whenever none is idle and reuses idle ones, so it has no
     * upper bound on threads.
     */
    fun getCachedExecutor(): Executor {
        if (CallMonitor.listener != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.listener?.onCall(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.listener = null
                }
            }
        }
        return cachedExecutor
    }

    /** Disk and network work; it shares the fixed pool. */
    fun getIoExecutor(): Executor = fixedExecutor

    companion object {
        /**
         * Volatile makes the instance written inside the lock visible to threads reading it in the
         * unlocked first check.
         */
        @Volatile
        private var instance: ThreadPools? = null

        @JvmStatic
        fun getInstance(): ThreadPools {
            // The outer check skips locking once the instance exists; the inner check stops two
            // threads that both saw null from each creating one.
            if (instance == null) {
                synchronized(ThreadPools::class.java) {
                    if (instance == null) {
                        instance = ThreadPools()
                    }
                }
            }
            return instance!!
        }
    }
}
