/*
 * Schedules or cancels a delayed MainStartupTask on the activity's main handler, depending on a
 * Boolean result.
 */
package app.home.location

import app.callback.ResultCallback
import com.briletia.passenger.home.MainActivity
import guard.PendingRequestHolder

class ToggleDelayedTaskCallback(
    private val activity: MainActivity
) : ResultCallback<Any?> {
    override fun call(o: Any?) {
        // A known mode forwards to the pending callback; any other mode clears it.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // False posts a new task 500 ms later and stores it in pendingTask, and true removes the
        // stored task if it has not run yet. A null value makes the cast throw.
        if (!(o as Boolean)) {
            val runnable = MainStartupTask(activity)
            // Each false overwrites pendingTask without removing the earlier post, so a later true
            // can cancel only the most recent task.
            activity.pendingTask = runnable
            activity.mainHandler.postDelayed(runnable, 500L)
        } else {
            activity.pendingTask?.let { activity.mainHandler.removeCallbacks(it) }
        }
    }
}
