/*
 * On each Long tick, replays the fragment's latest camera position as a change followed by a
 * change-finish. It does nothing when the camera is already idle or no position is known.
 */
package app.map.layout

import com.briletia.passenger.map.fragment.SmartPointMapFragment
import io.reactivex.functions.Consumer
import guard.GuardState

class MapCameraChangeConsumer(val fragment: SmartPointMapFragment) : Consumer<Long> {

    override fun accept(t: Long?) {
        // Report to the guard observer, or drop it when the mode is unknown
        GuardState.observer?.let {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> it.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.observer = null }
            }
        }
        if (fragment.cameraIdle) return
        fragment.cameraPosition?.let {
            fragment.onCameraChange(it)
            // cameraPosition is read again after onCameraChange, so if that call updated it, the
            // new position is the one passed to onCameraChangeFinish.
            fragment.onCameraChangeFinish(fragment.cameraPosition!!)
        }
    }
}
