/*
 * Holds one progress value so ProgressUpdateListener can post it to the main looper; run does the
 * GuardState report-or-clear step and then calls showUploadProgress with that value.
 */
package app.usercenter.person.ui

import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import guard.GuardState

/**
 * 进度更新Runnable
 * 用于在主线程更新进度UI
 */
class ProgressUpdateRunnable(private val activity: PersonInfoDetailActivity, private val progress: Int) : Runnable {
    override fun run() {
        // 模式为 "0".."4" 时上报，否则清除上报对象
        GuardState.tracker?.let { tracker ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        activity.showUploadProgress(progress)
    }
}
