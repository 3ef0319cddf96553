/*
 * Removes every marker in the presenter's marker list from the map and empties the list, after the
 * shared pending-request step. A null or empty list is left alone.
 */
package app.map.base2

import guard.PendingRequestHolder

internal class MarkerClearRunnable(private val presenter: SctxMapFragment) : Runnable {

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
        if (presenter.mapMarkers != null && !presenter.mapMarkers!!.isEmpty()) {
            for (marker in presenter.mapMarkers!!) {
                marker.hide()
                marker.remove()
            }
            // Clearing after the loop keeps the list from holding markers that were already
            // removed.
            presenter.mapMarkers!!.clear()
        }
    }
}
