/*
 * Turns the personal-point network response into address entities and passes them to the
 * presenter's retryQuery. The constructor captures the search's city name, address name, city
 * code, location and tag, so both the success and error paths can call retryQuery with the same
 * inputs. Nothing happens once the presenter has no view. A non-200 code is routed through
 * onError, so retryQuery then receives null points instead of a list.
 */
package app.passenger.address.select

import app.net.callback.NetCallback
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.base.entity.PersonalPointDataEntity
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import com.briletia.passenger.service.entity.AddressEntity
import runtime.SysLoginSdkBridge2

class PersonalPointsCallback(
    private val presenter: SelectDestPresenterV2,
    private val cityName: String?,
    private val addressName: String?,
    private val cityCode: String?,
    private val location: T3LatLng?,
    private val tag: String?,
) : NetCallback<PersonalPointDataEntity> {
    override fun onStart(requestId: String) {
        SysLoginSdkBridge2.AnimationHandler()
    }

    override fun onSuccess(requestId: String, code: Int, data: PersonalPointDataEntity?, message: String) {
        SysLoginSdkBridge2.AnimationHandler()
        SysLoginSdkBridge2.AnimationHandler()
        val view = this.presenter.view
        if (view != null) {
            if (code == 200) {
                val presenter = this.presenter
                val cityName = this.cityName
                val addressName = this.addressName
                val cityCode = this.cityCode
                val location = this.location
                SysLoginSdkBridge2.AnimationHandler()
                val arrayList = ArrayList<AddressEntity>()
                // A null data object or point list yields an empty list, not null, so retryQuery
                // still runs with zero points.
                if (data != null && data.getPointList() != null) {
                    for (pointListBean in data.getPointList()) {
                        val addressEntity = AddressEntity()
                        addressEntity.setCity(pointListBean.cityName)
                        // The city code comes from the constructor, not from the point, so every
                        // entity shares the search's code.
                        addressEntity.setCityCode(cityCode)
                        addressEntity.setAdCode(pointListBean.areaCode)
                        addressEntity.setLat(pointListBean.latitude)
                        addressEntity.setLng(pointListBean.longitude)
                        addressEntity.setAddressTitle(pointListBean.addressName)
                        addressEntity.setAddress(pointListBean.addressDetail)
                        // Every entity here is flagged as a personal recommendation, whatever its
                        // recommend type.
                        addressEntity.setPerRecomPoint(true)
                        addressEntity.recommendType = pointListBean.recommendType
                        // A null location falls back to 0.0, 0.0, so distances are then measured
                        // from that coordinate rather than skipped.
                        addressEntity.setDistance(SelectDestPresenterV2.calcDistance(presenter, location ?: T3LatLng(0.0, 0.0), addressEntity.getLatlng()))
                        addressEntity.simpleAddress = pointListBean.cityName
                        addressEntity.sourceType = MapConst.toSourceType(pointListBean.recommendType)
                        arrayList.add(addressEntity)
                    }
                }
                SelectDestPresenterV2.retryQuery(presenter, cityName, addressName, arrayList, location, this.tag)
                return
            }
            onError(requestId, code, message)
        }
    }

    override fun onComplete(requestId: String) {
        SysLoginSdkBridge2.AnimationHandler()
    }

    /**
     * Reached directly for non-200 codes as well as from the network layer; it still needs a live
     * view.
     */
    override fun onError(requestId: String, code: Int, msg: String) {
        SysLoginSdkBridge2.AnimationHandler()
        val view = this.presenter.view
        if (view != null) {
            SelectDestPresenterV2.retryQuery(this.presenter, this.cityName, this.addressName, null, this.location, this.tag)
        }
    }
}
