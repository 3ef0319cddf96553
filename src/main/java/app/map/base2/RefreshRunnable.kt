/*
 * Runnable that runs the shared pending-request step and then calls the presenter's setZoomRange
 * with 0 and 0.
 */
package app.map.base2

import guard.PendingRequestHolder

internal class RefreshRunnable(private val presenter: SctxMapFragment) : Runnable {

    override fun run() {
        // 模式0-4时上报待处理项，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending?.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Runs after the pending step, so a pending item is already recorded or cleared even if
        // this call throws.
        presenter.setZoomRange(0, 0)
    }
}
