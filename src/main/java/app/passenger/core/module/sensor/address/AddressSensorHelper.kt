package app.passenger.core.module.sensor.address

import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.map.sensor.PoiEntity
import com.briletia.passenger.module.sensor.SpotType
import com.briletia.passenger.service.entity.AddressEntity
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Analytics of the address pick pages: common-address (home/company) clicks and the exposure of
 * the shown address list.
 */
object AddressSensorHelper {

    /** Click on a common address row: spm with the address title and the page's address type. */
    @JvmStatic
    fun trackCommonAddressClick(address: AddressEntity?, spm: String, addressType: Int) {
        TrackDataAPI.instance().track("02", spm, address?.addressTitle, addressType.toString())
    }

    /**
     * Exposure of the address list: which spot is being chosen, whether home and company are set,
     * and the shown POIs. repeat is false only for the first report of the page.
     */
    @JvmStatic
    fun trackAddressExposure(
        repeat: Boolean, spotType: SpotType,
        hasHome: Boolean, homeAddress: String?,
        hasCompany: Boolean, companyAddress: String?,
        poiList: List<PoiEntity>
    ) {
        val properties = JSONObject()
        try {
            properties.put("choosing_spot", spotType.value)
            properties.put("is_set_home_address", hasHome)
            properties.put("is_set_company_address", hasCompany)
            properties.put("home_address", homeAddress as Any?)
            properties.put("company_address", companyAddress as Any?)
            properties.put("repeat", repeat)
            if (poiList.isNotEmpty()) {
                val array = JSONArray()
                for (poi in poiList) {
                    val item = JSONObject()
                    item.put("poi_id", poi.poiId)
                    item.put("poi_type", poi.poiType)
                    item.put("longitude", poi.lng)
                    item.put("latitude", poi.lat)
                    array.put(item)
                }
                properties.put("poi_expose", array.toString())
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        SensorAnalyticsAPI.getInstance().trackWithLocation("C_ChooseViewSpotPageView", properties, true)
    }
}
