/*
 * Keeps candidate destination addresses that lie at least 1 km from a center point, and reports
 * each newly seen kept address once to two tracking services. filterNearby does the work, and
 * applyNearbyFilter only delegates to it. storeAddresses and clearAddresses hold or reset the
 * cached list and last address. The reportedAddresses map persists across calls, so an address
 * string is reported at most once per tracker instance.
 */
package app.home.business

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.common.AppCommonUtils
import com.android.track.sdk.TrackDataAPI
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.service.entity.AddressEntity
import org.json.JSONException
import org.json.JSONObject

open class DestinationBubbleTracker {

        companion object {
            /**
             * 与中心点距离不小于 1km 的地址才保留
             */
            private const val MIN_DISTANCE_THRESHOLD_METERS = 1000
        }

        var lastAddress: AddressEntity? = null
        var addresses: MutableList<AddressEntity>? = null
        var label: String? = null
        val handler = Handler(Looper.getMainLooper())
        var enabled = true

        // 上报记录：避免同一地址多次上报
        val reportedAddresses = HashMap<String?, String?>()

        /**
         * Returns its argument so the call can be chained while the list is cached.
         */
        fun storeAddresses(addressEntities: MutableList<AddressEntity>?): MutableList<AddressEntity>? {
            checkPendingGuard()
            addresses = addressEntities
            return addressEntities
        }

        fun applyNearbyFilter(
            center: AddressEntity,
            addressEntities: MutableList<AddressEntity>?,
        ): MutableList<AddressEntity> {
            checkPendingGuard()
            return filterNearby(center, addressEntities)
        }

        open fun clearAddresses() {
            checkPendingGuard()
            lastAddress = null
            addresses = null
        }

        fun filterNearby(
            center: AddressEntity,
            addressEntities: MutableList<AddressEntity>?,
        ): MutableList<AddressEntity> {
            checkPendingGuard()
            // Each call returns a new list, and a null input yields an empty one.
            val nearbyAddresses = mutableListOf<AddressEntity>()
            addressEntities?.let {
                for (entity in it) {
                    val distance = AppCommonUtils.distanceBetween(center.latlng, entity.latlng)
                    // Keeps addresses at or beyond the threshold: 1500 m away is kept, 800 m is
                    // dropped, and exactly 1000 m is kept.
                    if (distance >= MIN_DISTANCE_THRESHOLD_METERS) {
                        nearbyAddresses.add(entity)
                        checkPendingGuard()
                        // Only kept addresses with a non-empty name are reported, and an empty
                        // name is neither reported nor recorded.
                        if (!TextUtils.isEmpty(entity.address)
                            && TextUtils.isEmpty(
                                reportedAddresses[entity.address]
                            )
                        ) {
                            // Any non-empty marker makes the next check skip this address.
                            reportedAddresses[entity.address] = "v1"
                            val lng = entity.lng.toString()
                            val lat = entity.lat.toString()
                            TrackDataAPI.instance().track("01", "0199.004.005.016", lng, lat, entity.address)
                            val destinationExposure = JSONObject()
                            try {
                                destinationExposure.put("destination_longitude", lng)
                                destinationExposure.put("destination_latitude", lat)
                                destinationExposure.put("address_name", entity.address)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            SensorAnalyticsAPI.getInstance().trackWithLocation(
                                "C_DestinationBubbleExposure",
                                destinationExposure,
                                true
                            )
                        }
                    }
                }
            }
            return nearbyAddresses
        }

}
