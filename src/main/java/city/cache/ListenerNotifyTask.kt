/*
 * Runnable that delivers one city list to every callback in the given list, in list order, on
 * whatever thread runs it.
 */
package city.cache

import com.briletia.passenger.module.entity.T3CityEntity

import tracking.Tracker

class ListenerNotifyTask(
    private val index: Int,
    private val listeners: List<CityListCallback>,
    private val cities: List<T3CityEntity>
) : Runnable {
    override fun run() {
        // A known tracker mode gets a report; any other mode detaches the reporter
        if (Tracker.reporter != null) {
            when (Tracker.mode) {
                "0", "1", "2", "3", "4" -> Tracker.reporter!!.report(arrayOf(1))
                else -> synchronized(Tracker.lock) { Tracker.reporter = null }
            }
        }
        for (listener in listeners) {
            // An exception thrown by one listener ends the loop, so the listeners after it are not
            // called.
            listener.onCitiesLoaded(cities)
        }
    }
}
