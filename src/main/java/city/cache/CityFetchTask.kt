/*
 * Background task that serves the city list from memory, then from the persisted cache, and
 * requests it remotely only when both are empty, all under repo.LOCK. The dispatch tag records the
 * source: 0 for memory, 1 for the persisted cache.
 */
package city.cache

import tracking.Tracker

class CityFetchTask(private val repo: CityCache) : Runnable {
    override fun run() {
        // A known tracker mode gets a report; any other mode detaches the reporter
        if (Tracker.reporter != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.reporter!!.report(arrayOf(1))
                else -> synchronized(Tracker.lock) { Tracker.reporter = null }
            }
        }
        synchronized(repo.LOCK) {
            // An expired cache is wiped both in memory and in its persisted copy, which forces the
            // remote path below.
            if (repo.isCacheExpired()) {
                repo.cities.clear()
                repo.writeCityCache(null)
            }
            if (repo.cities.isNotEmpty()) {
                repo.dispatchCities(ArrayList(repo.cities), 0)
            } else {
                val cached = repo.readCityCache()
                if (cached != null && cached.isNotEmpty()) {
                    repo.cities.clear()
                    repo.cities.addAll(cached)
                    repo.dispatchCities(ArrayList(repo.cities), 1)
                } else {
                    repo.requestCities(CityResultHandler(repo))
                }
            }
        }
    }
}
