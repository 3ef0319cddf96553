/*
 * Rx create-source that registers each subscriber's emitter as a callback on the repository. It
 * starts a CityFetchTask thread only when no request is already marked as in progress.
 */
package city.cache

import com.briletia.passenger.module.entity.T3CityEntity

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import tracking.Tracker

class CityObservableSubscriber(
    private val repo: CityCache
) : ObservableOnSubscribe<List<T3CityEntity>> {
    override fun subscribe(emitter: ObservableEmitter<List<T3CityEntity>>) {
        // A known tracker mode gets a report; any other mode detaches the reporter
        if (Tracker.reporter != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.reporter!!.report(arrayOf(1))
                else -> synchronized(Tracker.lock) { Tracker.reporter = null }
            }
        }
        val listener = EmitterListener(emitter)
        if (Tracker.reporter != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.reporter!!.report(arrayOf(1))
                else -> synchronized(Tracker.lock) { Tracker.reporter = null }
            }
        }
        // Concurrent subscribers are all added as callbacks, but only the one that flips
        // requesting to true launches the fetch; later ones return right after registering.
        synchronized(repo) {
            repo.callbacks.add(listener)
            if (repo.requesting) return
            repo.requesting = true
        }
        Thread(CityFetchTask(repo)).start()
    }
}
