package app.express.ongoing.detail

import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment

/**
 * Base map state for every order status: redraws the map markers (custom spot, driver, route).
 */
class MapStatusBaseRunnable(private val fragment: DalraVanGoingFragment) : Runnable {
    override fun run() {
        fragment.updateMapCarInfo()
    }
}
