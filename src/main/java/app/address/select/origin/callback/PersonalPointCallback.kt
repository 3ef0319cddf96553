/*
 * Receives the personal recommended-point response used when choosing an origin. Each point
 * becomes an AddressEntity, and the list goes to SelectOriginPresenter.doSearchAddress together
 * with the origin name and code this callback was built with. Success and failure both end in that
 * same call, so the next search step runs whether or not points arrived; failure just supplies an
 * empty list. Nothing is passed on once the presenter has no view. Every callback method first
 * runs the guard check on GuardState.
 */
package app.address.select.origin.callback

import guard.GuardState
import app.net.callback.NetCallback
import com.briletia.passenger.base.entity.PersonalPointDataEntity
import com.briletia.passenger.base.entity.PersonalPointInfoEntity
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.module.selectaddress.origin.SelectOriginPresenter
import com.briletia.passenger.service.entity.AddressEntity

/**
 * cityCode is copied onto every built address instead of being read from the response; originName
 * and originCode are only passed through to doSearchAddress.
 */
class PersonalPointCallback(
    val presenter: SelectOriginPresenter,
    val cityCode: String?,
    val originName: String?,
    val originCode: String?
) :
    NetCallback<PersonalPointDataEntity> {
    /**
     * The guard check runs twice here, once before the data is read and once after, so a success
     * can send the report two times.
     */
    override fun onSuccess(request: String, code: Int, data: PersonalPointDataEntity?, message: String) {
        // A set guard callback is reported to while the mode is known, otherwise it is detached
        if (GuardState.callback != null && GuardState.mode !in arrayOf("0", "1", "2", "3", "4")) {
            synchronized(GuardState.lock) { GuardState.callback = null }
        } else {
            GuardState.callback?.report(arrayOf(1))
        }
        val pointData: PersonalPointDataEntity? = data as PersonalPointDataEntity?
        if (GuardState.callback != null && GuardState.mode !in arrayOf("0", "1", "2", "3", "4")) {
            synchronized(GuardState.lock) { GuardState.callback = null }
        } else {
            GuardState.callback?.report(arrayOf(1))
        }
        presenter.view?.let {
            // Any code other than 200 goes to onError, which carries on with an empty list instead
            // of the points.
            if (code == 200) {
                val addresses: MutableList<AddressEntity?> = ArrayList<AddressEntity?>()
                // A null response, a null pointList or zero points leaves addresses empty, and the
                // search still proceeds with no recommended points.
                if (pointData != null && pointData.pointList != null && pointData.pointList.size > 0) {
                    val iterator: MutableIterator<Any?> = pointData.pointList.iterator()
                    while (iterator.hasNext()) {
                        val pointEntity: PersonalPointInfoEntity =
                            iterator.next() as PersonalPointInfoEntity
                        val address = AddressEntity()
                        address.lat = pointEntity.latitude
                        address.lng = pointEntity.longitude
                        address.addressTitle = pointEntity.addressName
                        address.address = pointEntity.addressDetail
                        address.city = pointEntity.cityName
                        // Every address from this response is flagged as a personal recommended
                        // point, whereas PointListCallback derives that flag from recommendType.
                        address.setPerRecomPoint(true)
                        address.recommendType = pointEntity.recommendType
                        // The presenter computes the distance from address.latlng.
                        address.distance =
                            SelectOriginPresenter.calculateDistance(presenter, address.latlng)
                        address.cityCode = cityCode
                        address.adCode = pointEntity.areaCode
                        // sourceType is derived from the same recommendType stored on the address
                        // just above.
                        address.sourceType = MapConst.toSourceType(pointEntity.recommendType)
                        addresses.add(address)
                    }
                }

                SelectOriginPresenter.doSearchAddress(presenter, this.originName, this.originCode, addresses.filterNotNull())
            } else {
                this.onError(request, code, message)
            }
        }
    }

    override fun onError(request: String, code: Int, message: String) {
        if (GuardState.callback != null && GuardState.mode !in arrayOf("0", "1", "2", "3", "4")) {
            synchronized(GuardState.lock) { GuardState.callback = null }
        } else {
            GuardState.callback?.report(arrayOf(1))
        }
        presenter.view?.let {
            // An empty list keeps the downstream search running as if no points had been found.
            val addresses: MutableList<AddressEntity> = java.util.ArrayList()
            SelectOriginPresenter.doSearchAddress(presenter, this.originName, this.originCode, addresses.filterNotNull())
        }
    }

    /**
     * onStart and onComplete only run the guard check and touch no address state.
     */
    override fun onStart(request: String) {
        if (GuardState.callback != null && GuardState.mode !in arrayOf("0", "1", "2", "3", "4")) {
            synchronized(GuardState.lock) { GuardState.callback = null }
        } else {
            GuardState.callback?.report(arrayOf(1))
        }
    }

    override fun onComplete(request: String) {
        if (GuardState.callback != null && GuardState.mode !in arrayOf("0", "1", "2", "3", "4")) {
            synchronized(GuardState.lock) { GuardState.callback = null }
        } else {
            GuardState.callback?.report(arrayOf(1))
        }
    }
}
