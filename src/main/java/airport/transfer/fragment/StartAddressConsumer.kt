/*
 * Initialises the transfer start point from an AddressVO. With no view nothing happens, and a null
 * address clears the shown origin. Otherwise the address coordinates are reverse-geocoded through
 * IoThrottleTransformer. The subscription is kept in the presenter's requestDisposables, and
 * results go to AddressResultConsumer or AroundErrorConsumer2.
 */
package airport.transfer.fragment

import app.log.logDefault
import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import io.reactivex.functions.Consumer

class StartAddressConsumer(private val presenter: AirportTransferPresenter) : Consumer<Any?> {
    override fun accept(result: Any?) {
        notifyGuard()
        // Null passes through as no address, but a value of another type throws
        // ClassCastException.
        val data = result as AddressVO?
        val vmView = presenter.view
        if (vmView != null) {
            if (data == null) {
                vmView.showOriginAddress(null)
            } else {
                val latlng = data.latlng
                logDefault("AirportTransferPresenter", "初始化送机起点 mMapRouterService")
                val observable = presenter.mapService.reverseGeocode(latlng)
                RxTransformers.observableTransformer<Any>()
                presenter.requestDisposables.add(
                    observable
                        .compose(IoThrottleTransformer)
                        .subscribe(AddressResultConsumer(presenter), AroundErrorConsumer2(presenter))
                )
            }
        }
    }
}
