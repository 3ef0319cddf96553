package app.map.recommend

import io.reactivex.functions.Consumer
import guard.PendingRequestHolder

/**
 * The pick-up map's delayed tick (GetOnSpotManager.delayLoadCustomSpot) that loads custom spot data
 * for the owner's city and area while none is loaded.
 */
class RefreshTickConsumer(private val owner: GetOnSpotManager) : Consumer<Long> {
    override fun accept(aLong: Long) {
        // Dispatches the pending request while the mode is known, otherwise drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Loads only while data is null, so later ticks do nothing.
        if (owner.cityCustomSpotData == null) {
            owner.loadCustomSpotData(owner.cityCode, owner.areaCode)
        }
    }
}
