/*
 * Handles a successful locate. After the PendingRequestHolder check it logs the result, and for a
 * non-null address it centres the map on its coordinate. It then sets
 * PointRepository.isFirstLaunch to true and asks the map to reset its first adsorb distance.
 */
package app.enterprise.home.callback

import app.home.anim.HomeMapFragment
import app.log.logDefault
import guard.PendingRequestHolder
import app.point.request.PointRepository
import app.util2.JsonUtils2
import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer

/**
 * 对应 subscribe 的第一个参数：onSuccess
 */
class LocateSuccessConsumer(private val presenter: EnterprisePresenter) : Consumer<Any?> {
    override fun accept(t: Any?) {
        val addressEntity: AddressEntity? = t as AddressEntity?
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // The entity is logged before the null check, so a null result still produces a log line.
        logDefault("EnterprisePresenter", "onLocate->addressEntity: $addressEntity")
        if (addressEntity != null) {
            val latLng = addressEntity.getLatlng()
            // Without a map view both map steps are skipped, but isFirstLaunch is still set to
            // true.
            presenter.homeMapView?.let {
                logDefault("EnterprisePresenter", "onLocate->点击定位回调: ${JsonUtils2.toJson(latLng)}")
                (it as HomeMapFragment).moveToLocation(latLng)
            }
            PointRepository.isFirstLaunch = (true)
            presenter.homeMapView?.let { (it as HomeMapFragment).resetFirstAdsorbDistance() }

        }
    }
}
