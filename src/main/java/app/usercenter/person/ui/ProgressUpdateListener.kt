/*
 * Forwards an upload progress value to the activity's showUploadProgress on the main thread.
 * Called on the main looper, it updates directly; otherwise it posts a ProgressUpdateRunnable to a
 * Handler on the main looper. The GuardState report-or-clear step runs twice before that.
 */
package app.usercenter.person.ui

import app.ui.loading.ProgressListener
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import android.os.Handler
import android.os.Looper
import guard.GuardState

/**
 * 进度更新监听器
 * 用于更新上传进度UI
 */
class ProgressUpdateListener(private val activity: PersonInfoDetailActivity) : ProgressListener {
    override fun onProgressUpdate(progress: Int) {
        // 模式为 "0".."4" 时上报，否则清除上报对象（连续检查两次）
        GuardState.tracker?.let { tracker ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // If the first check cleared the tracker, this block does nothing, because tracker is read
        // again and is now null.
        GuardState.tracker?.let { tracker ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // 在主线程更新UI
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post(
                ProgressUpdateRunnable(
                    activity,
                    progress
                )
            )
        } else {
            activity.showUploadProgress(progress)
        }
    }
}
