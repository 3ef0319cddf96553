/*
 * Merges the smart-recommendation response into a copy of an existing recommendation list and
 * sends the result to the presenter's dispatchAddressList. The response string is read as JSON,
 * its pointList field is deserialised into SmartHistoryEntity items, and each becomes an
 * AddressEntity. These are then placed by recommend type: type 9 at the front, type 5 appended
 * under a size cap, the rest appended. Errors dispatch null; a success with no view dispatches
 * nothing.
 */
package app.passenger.address.select

import app.log.logDefault
import app.net.callback.NetCallback
import app.util.CommonHelper
import app.util2.JsonUtils2
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.module.entity.SmartHistoryEntity
import com.briletia.passenger.module.selectaddress.destv2.SelectDestPresenterV2
import com.briletia.passenger.service.entity.AddressEntity
import org.json.JSONObject
import runtime.SysLoginSdkBridge2

class SmartRecommendCallback(
    private val presenter: SelectDestPresenterV2,
    private val recommendList: List<AddressEntity>?,
    private val cityInfo: CityInfo?,
    private val location: T3LatLng?,
) : NetCallback<String> {
    override fun onStart(requestId: String) {
        SysLoginSdkBridge2.AnimationHandler()
    }

    override fun onSuccess(requestId: String, code: Int, data: String?, message: String) {
        SysLoginSdkBridge2.AnimationHandler()
        SysLoginSdkBridge2.AnimationHandler()
        logDefault("SelectDestPresenterV2", "getSmartRecommendTopPointsTop -> success, " + data)
        val view = this.presenter.view
        if (view != null) {
            // Copies the constructor list so inserts never change it; a null list starts as empty.
            val modifiableList: MutableList<AddressEntity> = ArrayList(this.recommendList ?: ArrayList())
            // Counter for the type-5 cap; it starts at the initial list size and grows only when a
            // type-5 item is added, so type-9 and other items never count toward it.
            var placeholderListSize: Int = modifiableList.size
            SysLoginSdkBridge2.AnimationHandler()
            val addressList: List<AddressEntity>
            if (data.isNullOrEmpty()) {
                addressList = ArrayList()
            } else {
                val arrayList = ArrayList<AddressEntity>()
                var entities: List<SmartHistoryEntity>? = null
                try {
                    // Any exception here, such as malformed JSON or a missing pointList key, is
                    // printed and leaves entities null, so no new items are added but the existing
                    // recommendations are still dispatched.
                    val responseToken = RecentHistoryToken(this).type
                    val pointList: Any? = JsonUtils2.fromJsonType<List<SmartHistoryEntity>>(JSONObject(data).getString("pointList"), responseToken)
                    entities = pointList as List<SmartHistoryEntity>?
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (entities != null && entities.size > 0) {
                    for (entity in entities) {
                        val addressEntity = AddressEntity()
                        addressEntity.setLat(entity.latitude)
                        addressEntity.setLng(entity.longitude)
                        addressEntity.setAddressTitle(entity.addressName)
                        addressEntity.setAddress(entity.addressDetail)
                        addressEntity.setCity(entity.cityName)
                        addressEntity.setCityCode(entity.cityCode)
                        addressEntity.setDistance(SelectDestPresenterV2.calcDistance(this.presenter, this.location ?: T3LatLng(0.0, 0.0), addressEntity.getLatlng()))
                        // Type-5 entries are the only ones not marked as personal recommendations.
                        addressEntity.setPerRecomPoint(entity.recommendType != 5)
                        addressEntity.recommendType = entity.recommendType
                        addressEntity.simpleAddress = entity.cityName
                        addressEntity.setAdCode(entity.areaCode)
                        addressEntity.sourceType = MapConst.toSourceType(entity.recommendType)
                        arrayList.add(addressEntity)
                    }
                }
                addressList = arrayList
            }
            var i = 0
            while (i < addressList.size) {
                val addressEntity: AddressEntity = addressList[i]
                // Replaces the city code parsed from the response with cityInfo's; cityInfo must
                // be non-null whenever the parsed list is non-empty, or this throws.
                addressEntity.setCityCode(this.cityInfo!!.cityCode)
                // Type 9 goes to the front; type 5 is only added while the list holds at most 10 entries
                if (addressEntity.recommendType == 9) {
                    // Each type-9 item goes to index 0, so several of them end up in reverse of
                    // response order.
                    modifiableList.add(0, addressEntity)
                } else if (addressEntity.recommendType == 5) {
                    // Example: starting from 9 existing items, type-5 entries are added while the
                    // counter reads 9 and 10, so two get in and later ones are dropped; starting
                    // from 11, none are added.
                    if (placeholderListSize <= 10) {
                        modifiableList.add(addressEntity)
                        placeholderListSize++
                    }
                } else {
                    modifiableList.add(addressEntity)
                }
                i++
            }
            SelectDestPresenterV2.dispatchAddressList(this.presenter, modifiableList)
        }
    }

    override fun onComplete(requestId: String) {
        SysLoginSdkBridge2.AnimationHandler()
    }

    /**
     * Failure dispatches null rather than the existing recommendList, and unlike onSuccess it does
     * not check for a view first.
     */
    override fun onError(requestId: String, code: Int, msg: String) {
        SysLoginSdkBridge2.AnimationHandler()
        logDefault("SelectDestPresenterV2", "getSmartRecommendTopPointsTop -> error, " + msg)
        SelectDestPresenterV2.dispatchAddressList(this.presenter, null)
    }
}
