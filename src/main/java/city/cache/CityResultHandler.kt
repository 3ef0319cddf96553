package city.cache

import com.briletia.passenger.module.entity.T3CityEntity

import tracking.Tracker

/**
 * Receives the remote city list and moves the cache update off the calling thread.
 */
class CityResultHandler(private val repo: CityCache) : CityListCallback {
    override fun onCitiesLoaded(cities: List<T3CityEntity>?) {
        // A known tracker mode gets a report; any other mode detaches the reporter
        if (Tracker.reporter != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.reporter!!.report(arrayOf(1))
                else -> synchronized(Tracker.lock) { Tracker.reporter = null }
            }
        }
        // CityCacheUpdateTask takes repo.lock, so the caller is never held by that lock.
        Thread(CityCacheUpdateTask(repo, cities)).start()
    }
}
