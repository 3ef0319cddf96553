/*
 * Installs the task center's beat animation on a view when it is attached to a window, taking the
 * animation from the TaskCenterView given at construction. Each attach and detach callback first
 * checks the shared PendingRequestHolder guard and signals or clears it before doing its own work.
 */
package app.business.cache

import android.view.View
import com.briletia.passenger.business.task.TaskCenterView
import guard.PendingRequestHolder

/**
 * 更新状态监听器
 */
class TaskCenterAttachListener : View.OnAttachStateChangeListener {

    private val mTaskCenterView: TaskCenterView

    constructor(taskCenterView: TaskCenterView) {
        mTaskCenterView = taskCenterView
    }

    override fun onViewAttachedToWindow(v: View) {
        if (currentGuard() != null){
            applyGuard()
        }
        // Only a view with no animation gets the beat animation, so reattaching a view does not
        // replace an animation it already has.
        if (v.animation == null) {
            if (currentGuard() != null){
                applyGuard()
            }
            v.animation = mTaskCenterView.beatAnimation
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        if (currentGuard() != null){
            applyGuard()
        }
    }

}

private fun currentGuard(): guard.GuardState? = PendingRequestHolder.state

// Signals the shared guard for the known modes, otherwise clears it.
private fun applyGuard() {
    when (PendingRequestHolder.mode) {
        "0", "1", "2", "3", "4" -> PendingRequestHolder.state!!.signal(arrayOf(1))
        else -> synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.state = null
        }
    }
}
