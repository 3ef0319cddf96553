/*
 * Receives the result of a personal recommended-point request for the map address picker. On code
 * 200, each returned point becomes an AddressEntity flagged as a personal recommendation. The
 * resulting list goes to searchAddressStatic together with this request's addressType and
 * requestId. Errors and non-200 codes take the same route with an empty list, so the search still
 * continues, just without recommendations. While presenter.view is null, neither path passes
 * anything on.
 */
package app.address.callbacks

import app.net.callback.NetCallback
import com.briletia.passenger.base.entity.PersonalPointDataEntity
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.module.selectaddress.map.SelectMapAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 个人推荐点请求回调：把推荐点转换为地址列表交给 presenter。
 */
class PersonalPointRequestCallback(
    private val presenter: SelectMapAddressPresenter,
    private val cityCode: String,
    private val addressType: String,
    private val requestId: String
) : NetCallback<PersonalPointDataEntity> {

    override fun onError(tag: String, code: Int, message: String) {
        // 通知当前接收者；模式无效时清除接收者
        if (TraceBridge.State.receiver != null) {
            when (TraceBridge.State.mode) {
                "0", "1", "2", "3", "4" -> TraceBridge.State.receiver.receive(arrayOf(1))
                else -> synchronized(TraceBridge.State.lock) {
                    TraceBridge.State.receiver = null
                }
            }
        }

        // Passing an empty list instead of returning lets searchAddressStatic still run for this
        // requestId.
        if (presenter.view != null) {
            val dataList = ArrayList<AddressEntity>()
            SelectMapAddressPresenter.searchAddressStatic(presenter, addressType, requestId, dataList)
        }
    }

    override fun onSuccess(tag: String, code: Int, data: PersonalPointDataEntity?, message: String) {
        // 通知当前接收者；模式无效时清除接收者
        if (TraceBridge.State.receiver != null) {
            when (TraceBridge.State.mode) {
                "0", "1", "2", "3", "4" -> TraceBridge.State.receiver.receive(arrayOf(1))
                else -> synchronized(TraceBridge.State.lock) {
                    TraceBridge.State.receiver = null
                }
            }
        }


        // 通知当前接收者；模式无效时清除接收者
        if (TraceBridge.State.receiver != null) {
            when (TraceBridge.State.mode) {
                "0", "1", "2", "3", "4" -> TraceBridge.State.receiver.receive(arrayOf(1))
                else -> synchronized(TraceBridge.State.lock) {
                    TraceBridge.State.receiver = null
                }
            }
        }

        // Code 200 builds the list. Any other code, for example 500, goes to onError, which
        // delivers an empty list just as a failed request does.
        if (presenter.view != null) {
            // 处理成功响应
            if (code == 200) {
                val dataList = ArrayList<AddressEntity>()

                if (data != null) {
                    // A null data object or a null or empty point list leaves dataList empty, so
                    // the result matches the error path.
                    if (data.getPointList() != null && data.getPointList().size > 0) {
                        val pointInfoEntities = data.getPointList()
                        for (pointInfoEntity in pointInfoEntities) {
                            val addressEntity = AddressEntity()
                            addressEntity.setLat(pointInfoEntity.latitude)
                            addressEntity.setLng(pointInfoEntity.longitude)
                            addressEntity.setAddressTitle(pointInfoEntity.addressName)
                            addressEntity.setAddress(pointInfoEntity.addressDetail)
                            addressEntity.setCity(pointInfoEntity.cityName)
                            // Marks the entry as a personal recommended point rather than an
                            // ordinary search hit.
                            addressEntity.setPerRecomPoint(true)
                            addressEntity.recommendType = pointInfoEntity.recommendType
                            // The distance is computed from latlng, which is built from the lat
                            // and lng set above, so those setters must come first.
                            addressEntity.setDistance(SelectMapAddressPresenter.calcDistance(presenter, addressEntity.latlng))
                            // The city code comes from the constructor argument for the whole
                            // request, while the ad code is taken from each point's areaCode.
                            addressEntity.setCityCode(cityCode)
                            addressEntity.setAdCode(pointInfoEntity.areaCode)
                            // The source type is derived from the same recommendType that is
                            // stored on the entity just above.
                            addressEntity.sourceType = MapConst.toSourceType(pointInfoEntity.recommendType)
                            dataList.add(addressEntity)
                        }
                    }
                }

                SelectMapAddressPresenter.searchAddressStatic(presenter, addressType, requestId, dataList)
            } else {
                // 处理失败响应
                onError(tag, code, message)
            }
        }
    }

    /**
     * Besides the trace notification, onStart has no effect on the request.
     */
    override fun onStart(tag: String) {
        // 通知当前接收者；模式无效时清除接收者
        if (TraceBridge.State.receiver != null) {
            when (TraceBridge.State.mode) {
                "0", "1", "2", "3", "4" -> TraceBridge.State.receiver.receive(arrayOf(1))
                else -> synchronized(TraceBridge.State.lock) {
                    TraceBridge.State.receiver = null
                }
            }
        }
    }

    /**
     * onComplete, like onStart, only does the trace notification and delivers no data.
     */
    override fun onComplete(tag: String) {
        // 通知当前接收者；模式无效时清除接收者
        if (TraceBridge.State.receiver != null) {
            when (TraceBridge.State.mode) {
                "0", "1", "2", "3", "4" -> TraceBridge.State.receiver.receive(arrayOf(1))
                else -> synchronized(TraceBridge.State.lock) {
                    TraceBridge.State.receiver = null
                }
            }
        }
    }
}
