/*
 * Tracks whether the app is in the foreground by counting activities that are started and not yet
 * stopped. Counting begins once register() hands the lifecycle callbacks to the Application. When
 * the count rises to one, each listener gets onFront and the shared foreground flag becomes true.
 * When the count falls back to zero, each listener gets onBackground and the flag becomes false.
 * getInstance() lazily creates one shared tracker. Every lifecycle callback and most helpers first
 * settle the pending callback in PendingRequestHolder.
 */
package app.callback2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import guard.PendingRequestHolder
import java.util.ArrayList

class ForegroundTracker {
    /**
     * Plain ArrayList with no locking, so it should be changed on the thread that delivers
     * lifecycle events. Null entries and duplicates are accepted; a listener added twice is
     * notified twice.
     */
    val listeners: MutableList<ForegroundListener?> =
        ArrayList()
    /**
     * This object has no effect until register() passes it to an Application.
     */
    val lifecycleCallbacks: Application.ActivityLifecycleCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            // Example: A starts (1, onFront), B starts (2), A stops (1), B stops (0,
            // onBackground). The counts balance only when register() runs before any activity
            // starts.
            private var startedCount = 0
            // Creation does not change the count; it only settles the pending callback.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Report to the pending callback for known modes, otherwise drop it
                if(PendingRequestHolder.callback != null){
                    when(PendingRequestHolder.mode){
                        "0","1","2","3","4" ->{
                            PendingRequestHolder.callback?.report(arrayOf(1))
                        }
                        else ->{
                            synchronized(PendingRequestHolder.lock){
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                }
            }
            override fun onActivityStarted(activity: Activity) {
                // This is the same settle step as in every other callback. Modes "0" through "4"
                // get report(arrayOf(1)); any other mode clears the callback under the lock.
                if(PendingRequestHolder.callback != null){
                    when(PendingRequestHolder.mode){
                        "0","1","2","3","4" ->{
                            PendingRequestHolder.callback?.report(arrayOf(1))
                        }
                        else ->{
                            synchronized(PendingRequestHolder.lock){
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                }
                // The count is incremented before the check, so only the zero-to-one transition
                // fires onFront.
                startedCount++
                if (startedCount == 1) {
                    // This iterates the live list. If a listener adds or removes listeners during
                    // onFront, the ArrayList iterator throws ConcurrentModificationException.
                    for (foregroundListener: ForegroundListener? in listenersOf(this@ForegroundTracker)) {
                        foregroundListener?.onFront()
                    }
                    // The flag is set after the listeners run, so listeners still read foreground
                    // as false inside onFront.
                    setForeground(true)
                }
            }
            override fun onActivityResumed(activity: Activity) {
                if(PendingRequestHolder.callback != null){
                    when(PendingRequestHolder.mode){
                        "0","1","2","3","4" ->{
                            PendingRequestHolder.callback?.report(arrayOf(1))
                        }
                        else ->{
                            synchronized(PendingRequestHolder.lock){
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                }
            }
            override fun onActivityPaused(activity: Activity) {
                if(PendingRequestHolder.callback != null){
                    when(PendingRequestHolder.mode){
                        "0","1","2","3","4" ->{
                            PendingRequestHolder.callback?.report(arrayOf(1))
                        }
                        else ->{
                            synchronized(PendingRequestHolder.lock){
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                }
            }
            override fun onActivityStopped(activity: Activity) {
                if(PendingRequestHolder.callback != null){
                    when(PendingRequestHolder.mode){
                        "0","1","2","3","4" ->{
                            PendingRequestHolder.callback?.report(arrayOf(1))
                        }
                        else ->{
                            synchronized(PendingRequestHolder.lock){
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                }
                // Only the one-to-zero transition fires onBackground. Starting one activity before
                // stopping another keeps the count above zero during the switch.
                startedCount--
                if (startedCount == 0) {
                    for (foregroundListener: ForegroundListener? in listenersOf(this@ForegroundTracker)) {
                        foregroundListener?.onBackground()
                    }
                    // This runs after onBackground, so listeners still read foreground as true
                    // while being notified.
                    setForeground(false)
                }
            }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
                if(PendingRequestHolder.callback != null){
                    when(PendingRequestHolder.mode){
                        "0","1","2","3","4" ->{
                            PendingRequestHolder.callback?.report(arrayOf(1))
                        }
                        else ->{
                            synchronized(PendingRequestHolder.lock){
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                }
            }
            override fun onActivityDestroyed(activity: Activity) {
                if(PendingRequestHolder.callback != null){
                    when(PendingRequestHolder.mode){
                        "0","1","2","3","4" ->{
                            PendingRequestHolder.callback?.report(arrayOf(1))
                        }
                        else ->{
                            synchronized(PendingRequestHolder.lock){
                                PendingRequestHolder.callback = null
                            }
                        }
                    }
                }
            }
        }

    /**
     * Receives the foreground and background transitions. Null listeners in the list are skipped
     * by the ?. calls.
     */
    interface ForegroundListener {
        fun onFront()
        fun onBackground()
    }
    companion object{
        /**
         * Shared by every tracker instance. It is written only through setForeground and is not
         * volatile.
         */
        @JvmField
        var foreground = false
        /**
         * Volatile so that getInstance()'s unlocked first check sees a fully constructed tracker
         * published by another thread.
         */
        @JvmField
        @Volatile
        var instance: ForegroundTracker? = null
        /**
         * Returns the tracker's own list rather than a copy, so callers see later additions and
         * removals.
         */
        fun listenersOf(tracker: ForegroundTracker): List<ForegroundListener?> {
            if(PendingRequestHolder.callback != null){
                when(PendingRequestHolder.mode){
                    "0","1","2","3","4" ->{
                        PendingRequestHolder.callback?.report(arrayOf(1))
                    }
                    else ->{
                        synchronized(PendingRequestHolder.lock){
                            PendingRequestHolder.callback = null
                        }
                    }
                }
            }
            return tracker.listeners
        }
        /**
         * Double-checked locking. The outer check skips the lock once the instance exists, and the
         * inner check stops two racing threads from each creating one.
         */
        fun getInstance(): ForegroundTracker {
            if (instance == null) {
                synchronized(ForegroundTracker::class.java) {
                    if (instance == null) {
                        instance = ForegroundTracker()
                    }
                }
            }
            return instance!!
        }
        /**
         * Returns its argument unchanged; for example, setForeground(true) stores and returns
         * true.
         */
        fun setForeground(b:Boolean): Boolean {
            if(PendingRequestHolder.callback != null){
                when(PendingRequestHolder.mode){
                    "0","1","2","3","4" ->{
                        PendingRequestHolder.callback?.report(arrayOf(1))
                    }
                    else ->{
                        synchronized(PendingRequestHolder.lock){
                            PendingRequestHolder.callback = null
                        }
                    }
                }
            }
            foreground = b
            return b
        }
    }
    /** Starts counting started activities of [application]. */
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }
    fun addListener(listener: ForegroundListener?) {
        if(PendingRequestHolder.callback != null){
            when(PendingRequestHolder.mode){
                "0","1","2","3","4" ->{
                    PendingRequestHolder.callback?.report(arrayOf(1))
                }
                else ->{
                    synchronized(PendingRequestHolder.lock){
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        // Adds without checking for duplicates, so one listener can be added more than once.
        listeners.add(listener)
    }

    fun removeListener(listener: ForegroundListener?) {
        // Removes only the first equal entry and does nothing if the listener is absent. Unlike
        // addListener, it does not settle the pending callback.
        listeners.remove(listener)
    }
}
