/*
 * Background task that replaces the in-memory city list with freshly loaded cities, persists it
 * with a new cache time, then dispatches a copy tagged 2; CityResultHandler starts it after a
 * remote request.
 */
package city.cache

import com.briletia.passenger.module.entity.T3CityEntity

import tracking.Tracker

class CityCacheUpdateTask(
    private val repo: CityCache,
    private val cities: List<T3CityEntity>?
) : Runnable {
    override fun run() {
        // A known tracker mode gets a report; any other mode detaches the reporter
        if (Tracker.reporter != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.reporter!!.report(arrayOf(1))
                else -> synchronized(Tracker.lock) { Tracker.reporter = null }
            }
        }
        synchronized(repo.LOCK) {
            repo.cities.clear()
            // A null result still clears memory, writes an empty cache, refreshes the cache time
            // and dispatches an empty list.
            if (cities != null) {
                repo.cities.addAll(cities)
            }
            repo.writeCityCache(repo.cities)
            repo.saveCacheTime()
            repo.dispatchCities(ArrayList(repo.cities), 2)
        }
    }
}
