/*
 * Holds one shared location state: a visibility flag and the last coordinate, which starts null.
 * getInstance runs the GuardState step twice and then returns Holder.instance, which is created
 * when Holder is first used. Holder.instance is a var, so reassigning it changes what later
 * getInstance calls return.
 */
package app.home.state

import guard.GuardState
import com.t3.common.map.entity.T3LatLng

class LocationState private constructor() {
    object Holder {
        var instance = LocationState()
    }

    companion object {
        fun getInstance(): LocationState {
            GuardState.listener?.let { listener ->
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.listener = null }
                }
            }
            GuardState.listener?.let { listener ->
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> listener.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.listener = null }
                }
            }
            return Holder.instance
        }
    }

    var visible: Boolean = false
    var location: T3LatLng? = null
}
