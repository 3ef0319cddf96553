/*
 * When a block is picked in the block selector, this handler posts "keySetChangeTitle" with value
 * 1 to the map router service. It then calls GetOnSpotManager.adsorbOrMoveTo for the captured
 * point with that block.
 */
package app.map.recommend

import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.map.entity.CustomBlock
import app.map.layout.BlockSelectorDialog
import app.util2.PassengerUtils
import app.router.RouterBody
import app.router.Router
import com.briletia.passenger.router.IMapArouterService
import guard.PendingRequestHolder

class BlockChangeHandler(
    private val owner: GetOnSpotManager,
    private val latLng: T3LatLng
) : BlockSelectorDialog.BlockSelectListener {
    /**
     * Each selection repeats both the post and the move, even if the same block is picked again.
     */
    override fun onBlockSelected(block: CustomBlock) {
        // Dispatches the pending request while the mode is known, otherwise drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        Router.post(IMapArouterService::class.java, 
            RouterBody(
                "keySetChangeTitle", 1
            )
        )
        // This is the same call as in AreaConfirmHandler, but with the chosen block instead of
        // null.
        GetOnSpotManager.adsorbOrMoveTo(owner, latLng, block, true)
    }
}
