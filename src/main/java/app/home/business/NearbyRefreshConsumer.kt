package app.home.business

import app.common.NetworkUtils
import guard.GuardState
import io.reactivex.functions.Consumer

/**
 * Periodic tick handler for nearby cars; the emitted value is cast but not used.
 */
class NearbyRefreshConsumer(
    val model: NearbyCarModel
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        val seq = value as Long?
        // Report to the guard sink, or drop the sink when the mode is not one of "0".."4".
        if (GuardState.sink != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.sink.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.sink = null
                }
            }
        }
        // Without a network the polling is stopped, not skipped, so later ticks need a restart to
        // fetch again.
        if (!NetworkUtils.isNetworkAvailable()) {
            model.stop()
            return
        }
        model.fetchNearbyCars(model.category, model.address)
    }
}
