/*
 * Runs on each Long emitted by an RxJava source. While the presenter holds no custom spot data, it
 * asks the presenter to request custom spots for its current city and area codes.
 */
package app.map.recommend

import io.reactivex.functions.Consumer
import guard.PendingRequestHolder

class LocationTickConsumer(private val presenter: PersonalSpotManager) : Consumer<Long> {
    override fun accept(aLong: Long) {
        // Dispatches the pending request while the mode is known, otherwise drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // The tick value is ignored. A request goes out on every tick until cityCustomSpotData is
        // set.
        if (presenter.cityCustomSpotData == null) {
            presenter.requestCustomSpots(presenter.cityCode, presenter.areaCode)
        }
    }
}
