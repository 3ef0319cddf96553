/*
 * Turns a Location into a LocationInfo and hands it to LocationTracker's waiting callbacks. The
 * geocoder gives at most one Address; resolveArea matches it against the city cache from
 * CityXmlLoader, and empty names fall back to the Address's own fields. The result becomes
 * lastLocation, every pending callback gets it, the list is cleared, and message 1 is sent to
 * LocationTracker.handler after 5000 ms.
 */
package app.common

import android.location.Address
import android.location.Location
import app.location.model.AddressModel
import app.location.model.GpsInfo
import app.location.model.LocationInfo
import io.reactivex.functions.Consumer

object LocationResolver : Consumer<Any> {
    /**
     * 解析经纬度成为地址
     */
    override fun accept(location: Any?) {
        // Anything other than a Location, null included, throws here.
        location as Location
        LocationTracker.run {
            val gpsInfo = GpsInfo(location.longitude, location.latitude, location.altitude, location.speed, location.bearing)
            var addressList: List<Address>?
            var locationInfo: LocationInfo? = null
            try {
                // Any geocoder exception counts as no address.
                addressList = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            } catch (e: Exception) {
                addressList = null
            }
            if (addressList.isNullOrEmpty()) {
                // With no address only GPS data and the time are kept; all names and codes are
                // empty.
                locationInfo = LocationInfo(AddressModel(), gpsInfo, "", "", System.currentTimeMillis())
            } else {
                addressList[0]?.run {
                    val addressModel = resolveArea(this)

                    var province = addressModel.provinceName
                    val provinceCode = addressModel.provinceCode
                    var city = addressModel.cityName
                    val cityCode = addressModel.cityCode
                    var area = addressModel.areaName
                    val areaCode = addressModel.areaCode

                    // Only names fall back to the Address; codes stay as the cache gave them.
                    if (province.isEmpty()) {
                        province = adminArea ?: ""
                    }
                    if (city.isEmpty()) {
                        city = locality ?: ""
                    }
                    if (area.isEmpty()) {
                        area = subLocality ?: ""
                    }

                    locationInfo = LocationInfo(AddressModel(province, provinceCode, city, cityCode, area, areaCode), gpsInfo, getAddressLine(0) ?: "", countryName
                            ?: "", System.currentTimeMillis())
                }
            }
            lastLocation = locationInfo
            callbacks.forEach {
                it.call(lastLocation!!)
            }
            // Clearing after delivery means each registered callback hears one result.
            callbacks.clear()
            handler.sendEmptyMessageDelayed(1, 5000)
        }
    }

    /**
     * 精准解析
     */
    private fun resolveArea(address: Address): AddressModel {
        // Needs a non-empty locality with a non-empty city map in the cache, else all fields are
        // empty. The subLocality is looked up by exact key, then by the first key containing it,
        // in HashMap order. If that entry lacks cityCode or areaCode, the city's own entry
        // replaces it when present. Example: locality C, subLocality D, keys C and D2 only: D2
        // matches by containment.
        return address.locality?.run {
            takeIf { isNotEmpty() }?.run {
                LocationTracker.cache[address.locality]
            }?.run {
                takeIf { isNotEmpty() }?.run areaMap@{
                    (address.subLocality?.run {
                        takeIf { isNotEmpty() }?.run {
                            this@areaMap[address.subLocality] ?: entries.firstOrNull {
                                it.key.contains(address.subLocality)
                            }?.value
                        }
                    } ?: AddressModel("", "", "", "", "", "")).run {
                        // fall back to the city entry when codes are incomplete
                        takeIf { cityCode.isEmpty() || areaCode.isEmpty() }?.let { this@areaMap[address.locality] } ?: this
                    }
                } ?: AddressModel("", "", "", "", "", "")
            }
        } ?: AddressModel("", "", "", "", "", "")
    }
}
