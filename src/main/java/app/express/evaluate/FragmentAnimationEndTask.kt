/*
 * Runs when the fragment's animation ends. It resets the message banner's vertical offset and
 * then, if the fragment is still attached with a context, runs each task queued in pendingTasks in
 * order and empties the queue.
 */
package app.express.evaluate

import app.log.logDefault as logd
import guard.GuardState

/**
 * Holds the animation listener and reaches the evaluate fragment through the listener's fragment
 * property.
 */
class FragmentAnimationEndTask(private val fragment: ExpressEvaluateFragment.FragmentAnimationListener) : Runnable {
    override fun run() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // 复原状态
        this.fragment.fragment.getMsgBannerView()!!.translationY = 0F
        val evaluateFragment = this.fragment.fragment
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // 执行等待队列中的任务
        if (!evaluateFragment.isDetached && evaluateFragment.context != null) {
            val list = evaluateFragment.pendingTasks
            if (list != null && list.size > 0) {
                logd("ExpressEvaluateFragment", "handWaitQueue")
                for (runnable in evaluateFragment.pendingTasks) {
                    runnable.run()
                }
                // The queue is cleared after the loop, so each queued task runs once for each time
                // it is queued.
                evaluateFragment.pendingTasks.clear()
            }
        }
    }

}
