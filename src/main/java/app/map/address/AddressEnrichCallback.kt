/*
 * Enriches a map-point address and publishes it. After the GuardState check, it snaps the address
 * onto a nearby cached recommended spot. A recent MapUtils.lastAddress may then override the title
 * and ids, and the result is posted through Router. The MapServiceImpl's name holds the last city
 * code seen and is shared across calls. A new non-empty code updates it, records the origin in
 * LocationStore and posts two city-change events.
 */
package app.map.address

import android.text.TextUtils
import app.callback2.LocationStore
import app.common.AppCommonUtils
import guard.GuardState
import app.log.calculateDistance
import app.map.spot.MapUtils
import app.callback.ResultCallback
import app.router.RouterBody
import app.router.Router
import app.util2.PassengerUtils
import com.t3.common.map.entity.T3LatLng
import com.briletia.componnetmaplib.R
import com.briletia.passenger.map.entity.RecommendSpotEntity
import com.briletia.passenger.router.IMapArouterService
import com.briletia.passenger.service.entity.AddressEntity
import app.util2.applyReplaceMsg

class AddressEnrichCallback(private val cityTracker: MapServiceImpl) : ResultCallback<Any?> {
    override fun call(arg: Any?) {
        val tracker = cityTracker
        val entity = arg as AddressEntity?
        GuardState.apply {
            if (callback != null) {
                if (mode in listOf("0", "1", "2", "3", "4")) {
                    callback?.onResult(arrayOf(1))
                } else {
                    synchronized(lock) {
                        callback = null
                    }
                }
            }
        }
        // A null result returns without posting anything.
        if (entity == null) return
        val latlng = T3LatLng(entity.latlng.lat, entity.latlng.lng)
        var matchedSpot: RecommendSpotEntity? = null
        val currentSpotCache = PassengerUtils.recommendSpotCache
        // Take the first cached recommended spot lying within 0.5 of this location
        if (currentSpotCache != null) {
            // Both bounds are inclusive and a negative distance is rejected. The first key in
            // snapshot order wins, not the closest one.
            for (candidate in currentSpotCache.snapshot().keys) {
                val distance = calculateDistance(candidate, latlng)
                if (distance <= 0.5f && distance >= 0f) {
                    matchedSpot = PassengerUtils.recommendSpotCache!!.get(candidate)
                    break
                }
            }
        }
        if (matchedSpot != null) {
            GuardState.apply {
                if (callback != null) {
                    if (mode in listOf("0", "1", "2", "3", "4")) {
                        callback?.onResult(arrayOf(1))
                    } else {
                        synchronized(lock) {
                            callback = null
                        }
                    }
                }
            }
            entity.country = entity.country
            var title = ""
            val poiItems = entity.getSubPoiItems()
            // The title comes from the first sub-POI. A title containing the fixed marker text is
            // replaced by the address with its first province and city matches removed, and both
            // names are used as regular expressions.
            if (poiItems != null && !poiItems.isEmpty()) {
                val poi = poiItems.get(0)
                if (!poi.title.isEmpty()) {
                    title = if (poi.title.contains("公共厕所")) {
                        entity.address!!.replaceFirst(entity.province!!.toRegex(), "")
                            .replaceFirst(entity.city!!.toRegex(), "")
                    } else {
                        poi.title
                    }
                    title = PassengerUtils.applyReplaceMsg(title)
                }
            }
            // Fallback splits the address on the district. For example, district "D" and address
            // "P C D Road 5" give ["P C ", " Road 5"], so the title becomes "D Road 5". Anything
            // after a second district match is dropped.
            if (TextUtils.isEmpty(title)) {
                val parts = entity.address!!.split(entity.district!!.toRegex()).dropLastWhile { it.isEmpty() }
                title = if (parts.size > 1) {
                    if (!TextUtils.isEmpty(entity.district)) {
                        entity.district + parts[1]
                    } else {
                        entity.address!!
                    }
                } else {
                    entity.address!!
                }
            }
            val fullAddress = entity.address
            // The spot's name, when set, overrides any title built above.
            if (!TextUtils.isEmpty(matchedSpot.addressName)) {
                title = matchedSpot.addressName!!
            }
            entity.lat = matchedSpot.latitude
            entity.lng = matchedSpot.longitude
            entity.sourceType = matchedSpot.sourceType
            entity.customId = matchedSpot.pointId
            entity.customSpotTitle = matchedSpot.pointName
            // Limit-stop spots get a fixed subtitle resource, and other spots get an empty
            // summary.
            if (matchedSpot.isLimitStopFlag) {
                entity.summary = AppCommonUtils.getStringRes(R.string.map_custom_spot_subtitle)
            } else {
                entity.summary = ""
            }
            entity.autoCar = matchedSpot.isAutoCar
            entity.limitStopTips = matchedSpot.limitStopTips
            entity.limitStopFlag = matchedSpot.isLimitStopFlag
            entity.customSpotFence = matchedSpot.customSpotFence
            if (entity.lat.toDouble() == 0.0) {
                entity.lat = matchedSpot.latitude
            }
            if (entity.lng.toDouble() == 0.0) {
                entity.lng = matchedSpot.longitude
            }
            // Titles rejected by isFilteredAddress fall back to district plus township.
            entity.addressTitle = if (AppCommonUtils.isFilteredAddress(title)) {
                entity.district + entity.township
            } else {
                title
            }
            entity.address = if (!TextUtils.isEmpty(fullAddress)) {
                PassengerUtils.applyReplaceMsg(fullAddress)
            } else {
                fullAddress
            }
            entity.simpleAddress = entity.city + entity.district + entity.township
            entity.isFromMapPoint = 1
        }
        // A lastAddress more than 20 away is discarded. One within 20 overrides the title, type
        // code, source type and a non-empty uid, even on a snapped address.
        if (MapUtils.lastAddress != null && MapUtils.getDistance(entity.latlng, MapUtils.lastAddress!!.latlng) > 20.0f) {
            MapUtils.lastAddress = null
        }
        if (MapUtils.lastAddress != null) {
            entity.addressTitle = MapUtils.lastAddress!!.addressTitle
            val savedUid = MapUtils.lastAddress!!.uid
            if (!TextUtils.isEmpty(savedUid)) {
                entity.uid = savedUid
            }
            entity.typeCode = MapUtils.lastAddress!!.typeCode
            entity.sourceType = MapUtils.lastAddress!!.sourceType
        }
        // After this step the posted entity never has source type 0.
        if (entity.sourceType == 0) {
            entity.sourceType = 2
        }
        Router.post(IMapArouterService::class.java, RouterBody("keyUpdateAddressInfo", entity))
        // The name is updated before posting, so the same city code arriving again posts no city
        // events. An empty code never posts them.
        if (!TextUtils.isEmpty(entity.cityCode) && entity.cityCode != tracker.name) {
            tracker.name = entity.cityCode
            LocationStore.setOriginLocation(LocationStore.LocationInfo2(entity.lat, entity.lng, entity.cityCode, entity.adCode))
            Router.post(IMapArouterService::class.java, RouterBody("MAP_CITY_CHANGED", entity))
            Router.post(IMapArouterService::class.java, RouterBody("keyPassiveSwitchCity", entity))
        }
    }
}
