package app.express.ongoing.detail

import app.util2.Action1
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment
import guard.GuardState

/**
 * Reports to the active guard handle for known modes, otherwise clears it.
 */
private fun checkGuard() {
    if (GuardState.current != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.current.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.current = null
        }
    }
}

/**
 * <p>设置行中服务站点的回调</p>
 * @param fragment      {@link DalraVanGoingFragment}
 * @param unused        {@link Action1<CustomSpot>}
 */
class CustomSpotCallback(
    private val fragment: DalraVanGoingFragment,
    private val unused: Action1<CustomSpot>
) : Action1<CustomSpot?> {

    /**
     * The spot, which may be null, is stored on the fragment before the wrapped callback runs, so
     * that callback already sees the updated value.
     */
    override fun call(spot: CustomSpot?) {
        checkGuard()
        fragment.customSpot = spot
        // The wrapped action is always called, even with a null spot.
        unused.call(spot)
    }
}
