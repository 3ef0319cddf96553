/*
 * Same body as RefreshRunnable: the shared pending-request step, then setZoomRange(0, 0) on the
 * presenter.
 */
package app.map.base2

import guard.PendingRequestHolder

internal class ViewRefreshRunnable(private val presenter: SctxMapFragment) : Runnable {

    override fun run() {
        // 模式0-4时上报待处理项，否则清除
        if (PendingRequestHolder.pending != null) {
            // Modes "0" through "4" call record(1), and any other mode clears the pending item
            // under the lock.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending?.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        presenter.setZoomRange(0, 0)
    }
}
