/*
 * PointRepository is a singleton that builds two point requests, sends them through
 * NetRequestHandler and relays each network event to a PointListener. A recommend-areas response
 * with code 200 is parsed into CustomSpotData, which updates SelectorState, starts a car-icon
 * deletion task and caches the raw JSON before the listener is told. A smart-points response with
 * code 200 has its flagged addresses removed before it is forwarded, and any other code is sent to
 * onError. The shared fields pointType and isFirstLaunch are read each time a smart-points request
 * is built, and the guard runs before almost every step.
 */
package app.point.request

import android.text.TextUtils
import f.j.init.AppContext
import app.callback2.LocationStore
import app.common.AppCommonUtils
import app.map.spot.MapUtils
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.order.cache.DeleteCarIconTask
import app.order.cache.MapCacheManager
import app.threading.ThreadPools
import app.util.CommonHelper
import app.util2.JsonUtils2
import com.t3.common.map.entity.T3LatLng
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.entity.PersonalPointDataEntity
import com.briletia.passenger.base.entity.PersonalPointInfoEntity
import com.briletia.passenger.base.utils.CarType
import com.briletia.passenger.map.entity.CustomSpotData
import guard.PendingRequestHolder.callback
import guard.PendingRequestHolder.lock
import guard.PendingRequestHolder.mode
import map.selector.SelectorState

object PointRepository {
    /**
     * This value is only sent when the default car type is EXPRESS or SPECIAL. It is read when the
     * request is built, so changing it only affects later requests.
     */
    @JvmField
    var pointType = 1
    /**
     * This field is sent as 1 while true and 0 otherwise. Nothing in this object sets it to false,
     * so callers own that change.
     */
    @JvmField
    var isFirstLaunch = true

    /**
     * The listener may be null. Every forward uses a safe call, so a null listener still lets the
     * parsing and caching side effects run on success.
     */
    @JvmStatic
    fun fetchRecommendAreas(areaCode: String, cityCode: String, listener: PointListener<String?>?) {
        if (callback != null) {
            when (mode) {
                "0", "1", "2", "3", "4" -> callback!!.record(1)
                else -> synchronized(lock) { callback = null }
            }
        }
        // The request model is built for the recommend-area path with areaCode as its keyed
        // parameter. The city code is added on the next line under the name amapCityCode.
        val model = CommonHelper.newModelNetMapWithKey(
            "passenger/v2/point/getRecommendPointAreaList",
            "",
            "areaCode",
            areaCode
        )
        model.put("amapCityCode", cityCode)
        NetRequestHandler.getInstance(null).request(
            model,
            object : NetCallback<String> {
                // Parses the spot configuration of the city and caches it before notifying the listener.
                fun handleRecommendResult(tag: String, code: Int, data: String?, message: String) {
                    if (callback != null) {
                        when (mode) {
                            "0", "1", "2", "3", "4" -> callback!!.record(1)
                            else -> synchronized(lock) { callback = null }
                        }
                    }
                    // Only code 200 is handled here. A success callback with any other code
                    // reaches neither onSuccess nor onError on the listener.
                    if (code == 200) {
                        if (callback != null) {
                            when (mode) {
                                "0", "1", "2", "3", "4" -> callback!!.record(1)
                                else -> synchronized(lock) { callback = null }
                            }
                        }
                        var customSpotData: CustomSpotData? = null
                        if (callback != null) {
                            when (mode) {
                                "0", "1", "2", "3", "4" -> callback!!.record(1)
                                else -> synchronized(lock) { callback = null }
                            }
                        }
                        // When data is null or empty, customSpotData stays null. The spacing
                        // update, the caching and the registration are then skipped, but the
                        // listener still gets onSuccess.
                        if (!TextUtils.isEmpty(data)) {
                            customSpotData = JsonUtils2.fromJson(
                                data,
                                CustomSpotData::class.java
                            )
                        }
                        if (customSpotData != null) {
                            SelectorState.minSpacing = customSpotData.timeInterval.toInt()
                        }
                        // A non-null customSpotData can only come from non-empty data, so the
                        // first half of this condition never changes the outcome.
                        if (!data.isNullOrEmpty() && customSpotData != null) {
                            val context = AppContext.getContext()
                            val amapCityCode = customSpotData.amapCityCode
                            if (callback != null) {
                                when (mode) {
                                    "0", "1", "2", "3", "4" -> callback!!.record(1)
                                    else -> synchronized(lock) { callback = null }
                                }
                            }
                            // The deletion task runs on the cached executor, while cacheImage and
                            // register run right after on the callback thread. No ordering between
                            // them is enforced.
                            ThreadPools.getInstance().getCachedExecutor()
                                .execute(DeleteCarIconTask(context, amapCityCode))
                            MapCacheManager.cacheImage(
                                AppContext.getContext(),
                                customSpotData.amapCityCode,
                                customSpotData.cityCode,
                                data
                            )
                            // SelectorState receives the same raw JSON string that was just handed
                            // to MapCacheManager, keyed by both city codes.
                            SelectorState.register(customSpotData.amapCityCode, customSpotData.cityCode, data)
                        }
                        // This is reached for every code-200 response, including ones with empty
                        // data or a failed parse.
                        listener?.onSuccess(tag, code, data, message)
                    }
                }

                // Both branches forward to the listener exactly once. The guard only decides
                // whether an event is recorded or the callback is cleared first.
                override fun onComplete(tag: String) {
                    if (callback != null) {
                        when (mode) {
                            "0", "1", "2", "3", "4" -> {
                                callback!!.record(1)
                                listener?.onComplete()
                                return
                            }
                        }
                        synchronized(lock) { callback = null }
                    }
                    listener?.onComplete()
                }

                override fun onError(tag: String, code: Int, message: String) {
                    if (callback != null) {
                        when (mode) {
                            "0", "1", "2", "3", "4" -> {
                                callback!!.record(1)
                                listener?.onError(tag, code, message)
                                return
                            }
                        }
                        synchronized(lock) { callback = null }
                    }
                    listener?.onError(tag, code, message)
                }

                override fun onStart(tag: String) {
                    if (callback != null) {
                        when (mode) {
                            "0", "1", "2", "3", "4" -> {
                                callback!!.record(1)
                                listener?.onStart()
                                return
                            }
                        }
                        synchronized(lock) { callback = null }
                    }
                    listener?.onStart()
                }

                override fun onSuccess(tag: String, code: Int, data: String?, message: String) {
                    if (callback != null) {
                        when (mode) {
                            "0", "1", "2", "3", "4" -> callback!!.record(1)
                            else -> synchronized(lock) { callback = null }
                        }
                    }
                    // Data is already typed String?, so this cast never changes the value.
                    handleRecommendResult(tag, code, data as String?, message)
                }
            }
        )
    }

    /**
     * If the coordinate fails MapUtils.isValidLatLng, the method returns before any request. No
     * listener method is called, so the caller gets neither onStart nor onComplete.
     */
    @JvmStatic
    fun fetchSmartPoints(lng: T3LatLng, areaCode: String, mapLevel: Int, listener: PointListener<PersonalPointDataEntity>) {
        if (callback != null) {
            when (mode) {
                "0", "1", "2", "3", "4" -> callback!!.record(1)
                else -> synchronized(lock) { callback = null }
            }
        }
        // The default car type is read before the coordinate check. It decides below whether
        // pointType is sent.
        val t3CarType = LocationStore.defaultCarType
        if (!MapUtils.isValidLatLng(lng)) {
            return
        }
        val modelNetMap = ModelNetMap(
            "passenger/v1/point/getSmartRecommendPointsByPosition",
            ""
        )
        modelNetMap.put("latitude", lng.lat.toString())
        modelNetMap.put("longitude", lng.lng.toString())
        modelNetMap.put("areaCode", areaCode)
        // The level is sent as a prefixed string. For example, mapLevel 15 becomes "mapLevel15".
        modelNetMap.put("mapLevel", "mapLevel$mapLevel")
        // The car type is compared by reference against the two CarType constants. Any other type
        // omits pointType entirely.
        if (t3CarType === CarType.EXPRESS || t3CarType === CarType.SPECIAL) {
            modelNetMap.put("pointType", pointType)
        }
        modelNetMap.put("firstLaunch", if (isFirstLaunch) 1 else 0)
        NetRequestHandler.getInstance(null).request(
            modelNetMap,
            object : NetCallback<PersonalPointDataEntity> {
                // Unlike fetchRecommendAreas, the listener here is non-null, so it is called
                // directly.
                override fun onComplete(tag: String) {
                    if (callback != null) {
                        when (mode) {
                            "0", "1", "2", "3", "4" -> {
                                callback!!.record(1)
                                listener.onComplete()
                                return
                            }
                        }
                        synchronized(lock) { callback = null }
                    }
                    listener.onComplete()
                }

                override fun onError(tag: String, code: Int, message: String) {
                    if (callback != null) {
                        when (mode) {
                            "0", "1", "2", "3", "4" -> {
                                callback!!.record(1)
                                listener.onError(tag, code, message)
                                return
                            }
                        }
                        synchronized(lock) { callback = null }
                    }
                    listener.onError(tag, code, message)
                }

                override fun onStart(tag: String) {
                    if (callback != null) {
                        when (mode) {
                            "0", "1", "2", "3", "4" -> {
                                callback!!.record(1)
                                listener.onStart()
                                return
                            }
                        }
                        synchronized(lock) { callback = null }
                    }
                    listener.onStart()
                }

                override fun onSuccess(tag: String, code: Int, data: PersonalPointDataEntity?, message: String) {
                    if (callback != null) {
                        when (mode) {
                            "0", "1", "2", "3", "4" -> callback!!.record(1)
                            else -> synchronized(lock) { callback = null }
                        }
                    }
                    // This cast runs before the code check. A differently typed payload throws,
                    // even for error codes.
                    val entity = data as PersonalPointDataEntity?
                    if (callback != null) {
                        when (mode) {
                            "0", "1", "2", "3", "4" -> callback!!.record(1)
                            else -> synchronized(lock) { callback = null }
                        }
                    }
                    if (code == 200) {
                        val filteredList = ArrayList<PersonalPointInfoEntity>()
                        // A code-200 response must carry a non-null entity. A null body makes this
                        // non-null assertion throw before the listener is notified.
                        val rawList = entity!!.pointList
                        if (callback != null) {
                            when (mode) {
                                "0", "1", "2", "3", "4" -> callback!!.record(1)
                                else -> synchronized(lock) { callback = null }
                            }
                        }
                        // The list is filtered in place: kept entries are collected, then the same
                        // list object is cleared and refilled in their original order. For
                        // example, three points where only the second address is flagged leave a
                        // list of two, the first and the third. Anyone else holding rawList sees
                        // the filtered contents. A null or empty list is left as it is.
                        if (rawList != null && rawList.isNotEmpty()) {
                            rawList.forEach {
                                if (!AppCommonUtils.isFilteredAddress(it.addressName)) {
                                    filteredList.add(it)
                                }
                            }
                            rawList.clear()
                            rawList.addAll(filteredList)
                        }
                        // The same list object is assigned back, so pointList still refers to the
                        // filtered list or to null.
                        entity.pointList = rawList
                        if (entity.pointList != null) {
                            entity.pointList!!.isEmpty()
                        }
                        // The listener receives the mutated entity, not a copy, together with the
                        // original tag, code and message.
                        listener.onSuccess(tag, code, entity, message)
                    } else {
                        // For codes other than 200, this calls the anonymous callback's own
                        // onError. That runs the guard and forwards the same tag, code and message
                        // to listener.onError, so the listener sees an error instead of a success.
                        onError(tag, code, message)
                    }
                }
            }
        )
    }
}
