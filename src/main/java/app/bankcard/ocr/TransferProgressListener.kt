/*
 * Shared single-instance progress listener that ignores the index and total it receives. Its only
 * effect is the probe check run on each progress call, so transfers that use it report no progress
 * anywhere.
 */
package app.bankcard.ocr

import app.net.callback.ProgressListener
import probe.Probe

/**
 * 进度回调，不处理进度
 */
object TransferProgressListener : ProgressListener {
  override fun onProgress(itemIndex: Long, total: Long) {
    // 探针：模式为 "0"~"4" 时上报，其余情况清除探针
    if (Probe.sink != null) {
      when (Probe.mode) {
        "0", "1", "2", "3", "4" -> Probe.sink!!.hit(arrayOf(1))
        else -> synchronized(Probe.lock) { Probe.sink = null }
      }
    }
  }
}
