/*
 * When the block selector is dismissed, this handler asks the presenter to adsorb to the captured
 * point, with no block and the flag set to true.
 */
package app.map.recommend

import com.t3.common.map.entity.T3LatLng
import app.map.layout.BlockSelectorDialog
import guard.PendingRequestHolder

class SpotConfirmHandler(
    private val presenter: GetOnSpotManager,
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
        // The null block is the only difference from BlockSelectHandler, which passes the chosen
        // block.
        presenter.adsorbToSpot(latLng, null, true)
    }
}
