/*
 * Runs on each poll tick to request nearby cars around a chosen point. If the presenter is paused,
 * car polling is paused or the view type is not HOME, it disposes the presenter's car timer and
 * clears its request handle. Otherwise, when online, it picks a coordinate and hands it to
 * requestNearbyCars.
 */
package app.enterprise.home.callback

import app.callback2.LocationStore
import app.common.NetworkUtils
import app.log.logDefault
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.MainViewType
import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import com.briletia.passenger.service.entity.AddressEntity
import probe.Probe

/**
 * 描述：
 *  定时按当前位置请求附近车辆；不在首页或已暂停时停止轮询
 */
class CarsPollConsumer(
    private val presenter: EnterprisePresenter,
) : io.reactivex.functions.Consumer<Any> {
    /**
     * The tick value t is never read.
     */
    override fun accept(t: Any) {
        var latlng: T3LatLng? = null
        // 探针：模式为 0~4 时记录一次，否则清除记录器
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        // viewType is compared by reference, and once the timer is disposed it emits no further
        // ticks.
        if (presenter.isPaused || presenter.carsPaused || presenter.addressStore.viewType !== MainViewType.HOME) {
            if (presenter.carsTimerDisposable != null && !presenter.carsTimerDisposable!!.isDisposed) {
                presenter.carsTimerDisposable!!.dispose()
            }
            presenter.carsRequestHandle = null
            return
        }
        // Offline ticks do nothing and leave the timer running, so a later tick tries again.
        if (NetworkUtils.isConnected()) {
            if (Probe.recorder != null) {
                when (Probe.mode) {
                    "0", "1", "2", "3", "4" -> Probe.recorder!!.record(arrayOf(1))
                    else -> synchronized(Probe.lock) { Probe.recorder = null }
                }
            }
            val location = LocationStore.getUserCurrentLocation()
            // Every source needs a non-null adCode, and they are tried in order: stored latLng,
            // device location, origin address. For example, latLng null with location (30.5,
            // 114.3) yields T3LatLng(30.5, 114.3).
            latlng = if (presenter.addressStore.latLng != null && presenter.addressStore.adCode != null) {
                presenter.addressStore.latLng
            } else if (location != null && presenter.addressStore.adCode != null) {
                T3LatLng(
                    location.lat,
                    location.lng
                )
            } else if (presenter.addressStore.originAddressVO != null && presenter.addressStore.adCode != null) {
                presenter.addressStore.originAddressVO!!.latlng
            } else {
                null
            }
            // A point with lat or lng at or below zero sends no request.
            if (latlng == null || latlng.lat <= 0.0 || latlng.lng <= 0.0) {
                return
            }
            logDefault("EnterprisePresenter", "callGetCars->: ${latlng.toString()}")
            presenter.requestNearbyCars(AddressEntity().apply {
                adCode = presenter.addressStore.adCode
                lat = latlng.lat
                lng = latlng.lng
            })
        }
    }
}
