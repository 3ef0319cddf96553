package app.usercenter.person.ui

import app.ui.loading.ProgressListener
import guard.GuardState

/**
 * 传输进度适配器
 * 将传输字节数换算为百分比并回调
 */
class TransferProgressAdapter(private val listener: ProgressListener) : app.net.callback.ProgressListener {
    /**
     * Converts a byte count into a whole percentage. Example: total 2000 and done 500 gives 25.
     */
    override fun onProgress(total: Long, done: Long) {
        // 模式为 "0".."4" 时上报，否则清除上报对象
        GuardState.tracker?.let { tracker ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // 计算进度并更新
        // The multiplication is done in Long before dividing, so integer division truncates only
        // at the end, for example 999*100/1000 = 99.
        val progress = (done * 100 / total).toInt()
        // Passes the computed percentage to the wrapped listener, such as ProgressUpdateListener.
        listener.onProgressUpdate(progress)
    }
}
