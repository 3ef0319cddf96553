/*
 * Handles a locate result by logging the address. For a non-null address with a positive latitude,
 * it recenters the home map on it, marks PointRepository as first launch and resets the view's
 * first adsorb distance.
 */
package app.home.business

import app.home.anim.HomeMapFragment
import app.log.logDefault
import app.point.request.PointRepository
import app.util.CommonHelper
import app.util2.JsonUtils2
import com.briletia.passenger.module.entrance.home.HomePresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer

class LocateConsumer(val presenter: HomePresenter) : Consumer<AddressEntity> {
    override fun accept(addressEntity: AddressEntity?) {
        checkPendingGuard()
        CommonHelper.appendAddressAndLog(
            addressEntity,
            CommonHelper.newStringBuilder("onLocate->addressEntity: "),
            "HomePresenter"
        )
        // A null address, or a latitude of zero or below, is only logged and nothing else happens.
        if (null != addressEntity && addressEntity.lat > 0) {
            val latLng = addressEntity.latlng
            // The map move casts homeView to HomeMapFragment, and the first-launch flag below is
            // set even when there is no view.
            if (presenter.homeView != null) {
                logDefault(
                    "HomePresenter",
                    CommonHelper.newStringBuilder("onLocate->点击定位回调: ").append(JsonUtils2.toJson(latLng))
                        .toString()
                )
                (presenter.homeView as HomeMapFragment).moveToLocation(latLng)
            }
            PointRepository.isFirstLaunch = true
            val view = presenter.homeView
            if (view != null) {
                view.resetFirstAdsorbDistance()
            }
        }
    }
}
