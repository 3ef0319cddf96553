package com.briletia.passenger.module.brivitia.detail.ongoing.listener

import app.ongoing.express.callback.CarPoolListener
import com.briletia.passenger.module.brivitia.data.CarPoolEntity
import com.briletia.passenger.module.brivitia.detail.ongoing.DalraVanGoingFragment

/**
 * Pool points fetched on first creation (or after a load error) once the driver has arrived:
 * they are stored on the fragment before the page data is loaded, as the other refresh paths do.
 */
class CarPoolCallback(private val fragment: DalraVanGoingFragment) : CarPoolListener {

    override fun onCarPoolReceived(dispatchEntity: CarPoolEntity?) {
        // A failed request reports null; the stored entity is kept in that case.
        if (dispatchEntity != null) {
            fragment.carPoolEntity = dispatchEntity
        }
        fragment.loadData()
    }
}
