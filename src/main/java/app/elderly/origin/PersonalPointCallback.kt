/*
 * Turns the server's personal recommended points into AddressEntity objects and hands them to the
 * presenter's searchAddress, along with the city and area names given at construction. When the
 * view exists, every outcome ends in one searchAddress call: points found, no points, a non-200
 * code or an error. The list is empty whenever there are no usable points. Each callback begins
 * with the same guard block on PendingRequestHolder.GuardState, and onSuccess runs it twice.
 */
package app.elderly.origin

import com.briletia.passenger.base.entity.PersonalPointDataEntity
import com.briletia.passenger.module.selectaddress.elderlycar.origin.SelectOriginElderlyPresenter
import com.briletia.passenger.service.entity.AddressEntity
import app.net.callback.NetCallback
import guard.PendingRequestHolder

/**
 * cityName and adName are only passed on to searchAddress, while cityCode is written onto each
 * address built here.
 */
internal class PersonalPointCallback(
    private val presenter: SelectOriginElderlyPresenter,
    private val cityCode: String,
    private val cityName: String,
    private val adName: String
) : NetCallback<PersonalPointDataEntity> {

    override fun onStart(tag: String) {
        // Release the pending guard request for known states, otherwise clear it
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            when (PendingRequestHolder.GuardState.state) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.release(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
    }

    override fun onComplete(tag: String) {
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            when (PendingRequestHolder.GuardState.state) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.release(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
    }

    override fun onSuccess(tag: String, code: Int, data: PersonalPointDataEntity?, msg: String) {
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            when (PendingRequestHolder.GuardState.state) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.release(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            when (PendingRequestHolder.GuardState.state) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.release(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
        if (presenter.view != null) {
            if (code == 200) {
                val addressList = ArrayList<AddressEntity>()
                // A null data, a null pointList or an empty pointList all fall to the else branch,
                // which searches with the still-empty list.
                if (data != null && data.pointList != null && data.pointList.size > 0) {
                    for (pointEntity in data.pointList) {
                        val address = AddressEntity()
                        address.lat = pointEntity.latitude
                        address.lng = pointEntity.longitude
                        address.addressTitle = pointEntity.addressName
                        address.address = pointEntity.addressDetail
                        address.city = pointEntity.cityName
                        // Every point is marked as a recommended point whatever its recommendType,
                        // unlike AddressListCallback, which clears the flag for type 5.
                        address.isPerRecomPoint = true
                        address.recommendType = pointEntity.recommendType
                        // Distance is computed from address.latlng, which is read only after lat
                        // and lng have been assigned above.
                        address.distance = SelectOriginElderlyPresenter.calcDistance(presenter, address.latlng)
                        address.cityCode = cityCode
                        // The area code comes from each point while the city code comes from the
                        // constructor, so points from different areas keep their own adCode.
                        address.adCode = pointEntity.areaCode
                        addressList.add(address)
                    }
                    SelectOriginElderlyPresenter.searchAddress(presenter, cityName, adName, addressList)
                } else {
                    SelectOriginElderlyPresenter.searchAddress(presenter, cityName, adName, addressList)
                }
            } else {
                // A non-200 code goes through onError, so the search still runs, with an empty
                // list.
                onError(tag, code, msg)
            }
        }
    }

    override fun onError(tag: String, code: Int, msg: String) {
        if (PendingRequestHolder.GuardState.pendingRequest != null) {
            when (PendingRequestHolder.GuardState.state) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.GuardState.pendingRequest.release(arrayOf(1))
                else -> synchronized(PendingRequestHolder.GuardState.lock) {
                    PendingRequestHolder.GuardState.pendingRequest = null
                }
            }
        }
        // Errors do not stop the search; it runs with an empty list, and only a null view skips
        // it.
        if (presenter.view != null) {
            val addressList = ArrayList<AddressEntity>()
            SelectOriginElderlyPresenter.searchAddress(presenter, cityName, adName, addressList)
        }
    }
}
