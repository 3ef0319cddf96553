/*
 * Receives the origin address chosen for an ordered car. A null address clears the origin on the
 * view. Otherwise the address's coordinates are reverse geocoded through the presenter's map
 * service, and the outcome goes to AroundAddressConsumer or AroundErrorConsumer.
 */
package airport.transfer.fragment

import app.util2.IoThrottleTransformer
import app.util2.RxTransformers
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.module.entrance.morecar.fragment.OrderedCarPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

/**
 * 地址返回回调、查询周边地址
 */
class OrderedCarAddressConsumer : Consumer<AddressVO?> {

    private val presenter: OrderedCarPresenter

    constructor(presenter: OrderedCarPresenter) {
        this.presenter = presenter
    }

    override fun accept(`object`: AddressVO?) {
        val addressVO = `object`
        if (GuardState.callback != null) {
            val guardMode = GuardState.mode
            if (guardMode != null && guardMode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.dispatch(1)
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // With no view attached, nothing is updated and no geocode request starts.
        if (presenter.view != null) {
            if (addressVO == null) {
                presenter.view!!.updateOriginAddress(null)
                return
            }
            val latLng = addressVO.latlng
            val observable = presenter.mapService.reverseGeocode(latLng)
            RxTransformers.observableTransformer<Any>()
            val latLngDisposable = observable
                    .compose(RxTransformers.observableTransformer())
                    .subscribe(AroundAddressConsumer(presenter), AroundErrorConsumer(presenter))
            // The subscription is added to the presenter's disposables, so the presenter can
            // cancel the request.
            presenter.disposables.add(latLngDisposable)
        }
    }
}
