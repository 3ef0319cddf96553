/*
 * When the block selector is dismissed, this handler passes the point it captured to
 * GetOnSpotManager.adsorbOrMoveTo, with no block and the flag set to true.
 */
package app.map.recommend

import com.t3.common.map.entity.T3LatLng
import app.map.layout.BlockSelectorDialog
import guard.PendingRequestHolder

class AreaConfirmHandler(
    private val owner: GetOnSpotManager,
    private val latLng: T3LatLng
) : BlockSelectorDialog.BlockDismissListener {
    override fun onDismissed() {
        // Dispatches the pending request while the mode is known, otherwise drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Passing null here is what sets this apart from BlockChangeHandler, which passes the
        // chosen block.
        GetOnSpotManager.adsorbOrMoveTo(owner, latLng, null, true)
    }
}
