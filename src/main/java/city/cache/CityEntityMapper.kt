/*
 * Rx transformer that converts each emitted list of T3CityEntity into CityEntity objects with
 * parsed coordinates, passing the per-list work to CityToCityEntityFunction.
 */
package city.cache

import com.briletia.passenger.base.entity.CityEntity
import com.briletia.passenger.module.entity.T3CityEntity

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

import tracking.Tracker

object CityEntityMapper : ObservableTransformer<List<T3CityEntity>, List<CityEntity>> {
    override fun apply(upstream: Observable<List<T3CityEntity>>): ObservableSource<List<CityEntity>> {
        // A known tracker mode gets a report; any other mode detaches the reporter
        if (Tracker.reporter != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.reporter!!.report(arrayOf(1))
                else -> synchronized(Tracker.lock) { Tracker.reporter = null }
            }
        }
        // Only this map step runs per emission; the tracker check above runs once, when the
        // transformer is applied.
        return upstream.map(CityToCityEntityFunction)
    }
}
