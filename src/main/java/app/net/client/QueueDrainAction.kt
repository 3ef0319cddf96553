/*
 * Starts the next queued download by taking the first pending entry and removing it before calling
 * download, so the entry is not picked again.
 */
package app.net.client

import io.reactivex.functions.Action

// 取出一个等待中的下载任务并开始执行
internal class QueueDrainAction(private val owner: NetRequestHandler) : Action {
    override fun run() {
        val iterator = owner.pendingDownloads.entries.iterator()
        if (iterator.hasNext()) {
            val m = iterator.next().value
            iterator.remove()
            owner.download(m.bean, m.callback)
        }
    }
}
