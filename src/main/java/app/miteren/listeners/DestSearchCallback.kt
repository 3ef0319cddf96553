/*
 * Network callback for the elderly destination search that turns personal recommended points into
 * AddressEntity values and passes them to SelectMiteRenPresenter.searchAddress with the keyword,
 * tag and position. A status of 200 converts the points and passes them on; any other status is
 * sent to onError, which passes an empty list so the search still runs. Every callback first runs
 * the shared pending-request check, and nothing reaches the presenter once its view is gone.
 */
package app.miteren.listeners

import app.net.callback.NetCallback
import guard.PendingRequestHolder
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.PersonalPointDataEntity
import com.briletia.passenger.module.selectaddress.elderlycar.dest.SelectMiteRenPresenter
import com.briletia.passenger.service.entity.AddressEntity

/**
 * latLng is the reference point for each distance and for the follow-up search; cityCode is set on
 * every converted address, while adCode comes from each point.
 */
class DestSearchCallback(val presenter: SelectMiteRenPresenter,
                                  val latLng: T3LatLng, val cityCode: String, val keyword: String, val tag: String) : NetCallback<PersonalPointDataEntity> {


    override fun onError(op: String, status: Int, error: String) {
        // 模式为 0-4 时上报待处理请求，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        
        if (presenter.view != null) {
            // Passes a new empty list in place of recommended points, so the search still runs
            // after a failure.
            SelectMiteRenPresenter.searchAddress(presenter, keyword, tag, ArrayList(), latLng)
        }
    }

    override fun onSuccess(name: String, bindingConfig: Int, netResult: PersonalPointDataEntity?, message: String) {
        // 模式为 0-4 时上报待处理请求，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }

        // A null result is handled by the checks below and leads to an empty list.
        val pointData: PersonalPointDataEntity? = netResult as PersonalPointDataEntity?

        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        
        if (presenter.view != null) {
            // Only status 200 counts as success; any other status, such as 500, goes to onError
            // with the name and message, so the search still runs with no points.
            if (bindingConfig == 200) {
                val addresses: MutableList<AddressEntity> = ArrayList()
                // A null result, a null point list or an empty point list all skip the loop, and
                // an empty list is passed on.
                if (pointData != null && pointData.getPointList() != null && pointData.getPointList().size > 0) {
                    for (point in pointData.getPointList()) {
                        val address: AddressEntity = AddressEntity()
                        address.setLat(point.latitude)
                        address.setLng(point.longitude)
                        address.setAddressTitle(point.addressName)
                        address.setAddress(point.addressDetail)
                        address.city = point.cityName
                        address.setPerRecomPoint(true)
                        address.recommendType = point.recommendType
                        // Distance is measured from latLng to the address's own coordinates, so
                        // the lat and lng setters above must run before this line.
                        address.distance = SelectMiteRenPresenter.calcDistance(presenter, latLng, address.getLatlng())
                        address.setCityCode(cityCode)
                        address.setAdCode(point.areaCode)
                        addresses.add(address)
                    }
                }
                SelectMiteRenPresenter.searchAddress(presenter, keyword, tag, addresses, latLng)
            } else {
                // onError runs the pending check again and then searches with an empty list.
                this.onError(name, bindingConfig, message)
            }
        }
    }



    /**
     * onComplete and onStart contain no search logic; each only runs the shared pending-request
     * check.
     */
    override fun onComplete(op: String) {
        // 模式为 0-4 时上报待处理请求，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }



    override fun onStart(op: String) {
        // 模式为 0-4 时上报待处理请求，否则清除
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }
}
