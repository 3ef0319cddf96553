package app.map.layout

import com.briletia.passenger.map.fragment.SmartPointMapFragment
import guard.GuardState

/**
 * Runnable that requests location permission for the fragment.
 */
class MapRefreshRunnable(val fragment: SmartPointMapFragment) : Runnable {

    override fun run() {
        // Report to the guard observer, or drop it when the mode is unknown
        GuardState.observer?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.observer = null }
            }
        }
        // Each run asks for location permission again.
        fragment.requestLocationPermission()
    }
}
