/*
 * Routes clicks from the map screen's views, by view id, to actions on a SmartPointMapFragment:
 * recentering on the user's location, confirming the chosen address, using a common address,
 * calling the permission checker for the city view, and confirming in map-only mode. The branches
 * read and write fragment state (touchAction, pendingAction, currentAddress, config) and hand
 * results to the fragment's callback fields. Every click path calls
 * SensorsDataAutoTrackHelper.trackViewOnClick exactly once, either just before the early return in
 * the locate branch or at the end of onClick.
 */
package app.map.layout

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.componnetmaplib.R
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.map.MapConst
import com.briletia.passenger.map.fragment.SmartPointMapFragment
import com.briletia.passenger.map.sensor.PoiEntity
import app.util2.PassengerUtils
import app.util2.RxTransformers
import app.log.isValidLatLng
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.TimeUnit
import app.util2.convertToPoiEntities

class MapClickHandler(val fragment: SmartPointMapFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // Hand the pending handler a signal for modes "0".."4", otherwise drop it under the lock
        if (WorkPager.danIterator != null) {
            WorkPager.danIterator?.let {
                when (WorkPager.attributeString) {
                    "0", "1", "2", "3", "4" -> {
                        it.submit(arrayOf(1))
                    }
                    else -> {
                        synchronized(WorkPager.intent, {
                            WorkPager.danIterator = null
                        })
                    }
                }
            }
        }
        if (v.id == R.id.iv_home_locate) {
            // When MapConst.isReady() is true, the locate button does nothing but record the
            // click.
            if (MapConst.isReady()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
            // touchAction becomes LOCATION both when a known location is used and when permission
            // is requested.
            fragment.touchAction = SmartPointMapFragment.Action.LOCATION
            val page = fragment.lastLocation
            // A stored location is used only if isValidLatLng passes. Otherwise the fragment asks
            // for location permission instead of moving the bottom layout.
            if (page != null && page.isValidLatLng()) {
                fragment.pendingAction = null
                fragment.setBottomLayoutLatLng(page)
            } else {
                fragment.requestLocationPermission()
            }
            // The 500 ms timer runs in both cases. MapZoomConsumer gets the emission and
            // MapLoadErrorConsumer takes any error, so the stream always has an error handler.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                .compose(RxTransformers.observableTransformer())
                .subscribe(MapZoomConsumer(fragment), MapLoadErrorConsumer)
        } else if (v.id == R.id.confirm_button) {
            // Confirm acts only when both searchCallback and currentAddress are non-null;
            // otherwise the click is just recorded.
            val action1 = fragment.searchCallback
            if (action1 != null) {
                val addressEntity = fragment.currentAddress
                if (addressEntity != null) {
                    action1.call(addressEntity)
                    fragment.reportSelectAddressCompleted()
                    WorkPager.danIterator?.let {
                        when (WorkPager.attributeString) {
                            "0", "1", "2", "3", "4" -> {
                                it.submit(arrayOf(1))
                            }
                            else -> {
                                synchronized(WorkPager.intent, {
                                    WorkPager.danIterator = null
                                })
                            }
                        }
                    }
                    // currentAddress is read again after the callback, so analytics are sent only
                    // if it is still non-null then and touchAction is not CHOOSE.
                    if (fragment.currentAddress != null && fragment.touchAction != SmartPointMapFragment.Action.CHOOSE) {
                        // config!! throws if config is null. Type 0 reports C_DepartureViewClick,
                        // type 1 reports C_DestinationViewClick, and any other type sends nothing.
                        if (fragment.config!!.type == 0) {
                            val poiEntities: List<PoiEntity> =
                                PassengerUtils.convertToPoiEntities(listOf(fragment.currentAddress))
                            WorkPager.danIterator?.let {
                                when (WorkPager.attributeString) {
                                    "0", "1", "2", "3", "4" -> {
                                        it.submit(arrayOf(1))
                                    }
                                    else -> {
                                        synchronized(WorkPager.intent, {
                                            WorkPager.danIterator = null
                                        })
                                    }
                                }
                            }
                            // poi_content holds the array as a string, not as a nested array.
                            // Example: two entities give a string like "[{...},{...}]", with one
                            // object per entity carrying poi_id, poi_type, longitude and latitude.
                            val jsonObject = JSONObject()
                            try {
                                // An empty list leaves jsonObject as {}, and the event is still
                                // sent.
                                if (poiEntities.size > 0) {
                                    val jsonArray = JSONArray()
                                    for (entity in poiEntities) {
                                        jsonArray.put(JSONObject().apply {
                                            put("poi_id", entity.poiId)
                                            put("poi_type", entity.poiType)
                                            put("longitude", entity.lng)
                                            put("latitude", entity.lat)
                                        })
                                    }
                                    jsonObject.put(
                                        "poi_content",
                                        jsonArray.toString()
                                    )
                                }
                            } catch (jSONException: JSONException) {
                                // A JSONException is only printed; the event still goes out with
                                // whatever was put before the exception.
                                jSONException.printStackTrace()
                            }
                            SensorAnalyticsAPI.getInstance()
                                .trackWithLocation("C_DepartureViewClick", jsonObject, true)
                        } else if (fragment.config!!.type == 1) {
                            val poiEntities: List<PoiEntity> =
                                PassengerUtils.convertToPoiEntities(listOf(fragment.currentAddress))
                            WorkPager.danIterator?.let {
                                when (WorkPager.attributeString) {
                                    "0", "1", "2", "3", "4" -> {
                                        it.submit(arrayOf(1))
                                    }
                                    else -> {
                                        synchronized(WorkPager.intent, {
                                            WorkPager.danIterator = null
                                        })
                                    }
                                }
                            }
                            // Same payload as the departure branch; only the event name differs.
                            val jsonObject = JSONObject()
                            try {
                                if (poiEntities.size > 0) {
                                    val jsonArray = JSONArray()
                                    for (entity in poiEntities) {
                                        jsonArray.put(JSONObject().apply {
                                            put("poi_id", entity.poiId)
                                            put("poi_type", entity.poiType)
                                            put("longitude", entity.lng)
                                            put("latitude", entity.lat)
                                        })
                                    }
                                    jsonObject.put(
                                        "poi_content",
                                        jsonArray.toString()
                                    )
                                }
                            } catch (jSONException: JSONException) {
                                jSONException.printStackTrace()
                            }
                            SensorAnalyticsAPI.getInstance()
                                .trackWithLocation("C_DestinationViewClick", jsonObject, true)
                        }
                    }
                }
            }
        } else if (v.id == R.id.tv_common_address) {
            // The tracking call below runs whenever reverseCallback is set, even when
            // currentAddress is null and the callback is skipped.
            val action1 = fragment.reverseCallback
            if (action1 != null) {
                val addressEntity = fragment.currentAddress
                if (addressEntity != null) {
                    // config!! throws if config is null. The pass-point value is copied onto the
                    // address only when the config carries its own address entity.
                    if (fragment.config!!.addressEntity != null) {
                        addressEntity.currentPassPoint =
                            fragment.config!!.addressEntity!!.currentPassPoint
                    }
                    action1.call(addressEntity)
                }
                TrackDataAPI.instance().track("02", "0199.015.001.001")
            }
        } else if (v.id == R.id.view_city) {
            // When permissionChecker is null, nothing happens beyond the click record.
            val voidCallback = fragment.permissionChecker
            voidCallback?.call()
        } else if (v.id == R.id.tv_only_map_confirm_button) {
            // Map-only confirm hands currentAddress to searchCallback and reports completion, but
            // sends no departure or destination analytics.
            val action1 = fragment.searchCallback
            if (action1 != null) {
                val addressEntity = fragment.currentAddress
                addressEntity?.let {
                    action1.call(it)
                    fragment.reportSelectAddressCompleted()
                }
            }
        }
        // Reached by every branch, including ids that match none of the five.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
