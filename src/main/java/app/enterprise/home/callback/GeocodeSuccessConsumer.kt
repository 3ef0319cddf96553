/*
 * Handles a successful reverse-geocode request: after the PendingRequestHolder check it passes the
 * coordinate given at construction and the resulting address, which may be null, to
 * presenter.handleAroundAddress.
 */
package app.enterprise.home.callback

import app.log.logDefault
import guard.PendingRequestHolder
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer

/**
 * 逆地理编码成功回调：交给 presenter 处理该坐标对应的地址。
 */
class GeocodeSuccessConsumer(
    private val presenter: EnterprisePresenter,
    private val latLng: T3LatLng
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        val geocodeResult: AddressEntity? = t as AddressEntity?
        if (PendingRequestHolder.callback != null) {
            // Modes "0" to "4" signal, hand the result over and return early. Any other mode
            // clears the callback and falls through to the identical log and hand-over below, so
            // both copies must change together.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> {
                    PendingRequestHolder.callback.signal(arrayOf(1))
                    logDefault("EnterprisePresenter", "getAround->geocodeSearch.onSuccess")
                    presenter.handleAroundAddress(latLng, geocodeResult)
                    return
                }
            }
            synchronized(PendingRequestHolder.lock) {
                PendingRequestHolder.callback = null
            }
        }
        logDefault("EnterprisePresenter", "getAround->geocodeSearch.onSuccess")
        presenter.handleAroundAddress(latLng, geocodeResult)
    }
}
