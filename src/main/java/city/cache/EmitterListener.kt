/*
 * Adapter that forwards a loaded city list to one Rx subscriber, ending its stream after that
 * single value.
 */
package city.cache

import com.briletia.passenger.module.entity.T3CityEntity

import io.reactivex.ObservableEmitter

import tracking.Tracker

class EmitterListener(
    private val emitter: ObservableEmitter<List<T3CityEntity>>
) : CityListCallback {
    override fun onCitiesLoaded(cities: List<T3CityEntity>) {
        // A known tracker mode gets a report; any other mode detaches the reporter
        if (Tracker.reporter != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.reporter!!.report(arrayOf(1))
                else -> synchronized(Tracker.lock) { Tracker.reporter = null }
            }
        }
        // A disposed subscriber gets neither the list nor completion, so a dispatch that arrives
        // after unsubscribing is dropped.
        if (!emitter.isDisposed) {
            emitter.onNext(cities)
            emitter.onComplete()
        }
    }
}
