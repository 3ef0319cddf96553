/*
 * Receives the result of an around-address lookup for one fixed coordinate, reports to the guard
 * sink, logs success, and hands the coordinate and the address on to the presenter.
 */
package app.home.business

import app.log.logDefault
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.module.entrance.home.HomePresenter
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import io.reactivex.functions.Consumer

class AroundAddressConsumer(
    val presenter: HomePresenter,
    val latLng: T3LatLng
) : Consumer<Any?> {

    override fun accept(value: Any?) {
        // The value is cast to a nullable AddressEntity, so a null result still reaches the
        // presenter, while a value of any other type throws ClassCastException here.
        val address = value as AddressEntity?
        // Report to the guard sink, or drop the sink when the mode is not one of "0".."4".
        if (GuardState.sink != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.sink.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.sink = null
                }
            }
        }
        logDefault(
            "HomePresenter",
            "getAround->geocodeSearch.latLng:$latLng->success"
        )
        presenter.handleAroundAddress(latLng,address)
    }
}
