/*
 * Handles one location result for an Observable: it logs the address and coordinates, saves the
 * area codes in the repository's PreferenceStore, publishes a LocationInfo2 to LocationStore, then
 * emits one AddressEntity and completes. The codes and LocationInfo2 are written only when adCode
 * is non-empty. A null result becomes an empty AddressEntity, so subscribers still get one item
 * rather than an error.
 */
package app.factory

import android.text.TextUtils
import app.callback.ResultCallback
import app.callback2.LocationStore
import app.log.logDefault
import app.progress.ProgressState
import app.util.CommonHelper
import app.util2.JsonUtils2
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.ObservableEmitter

class MyLocationCallback(
    private val repository: LocationRepository,
    private val emitter: ObservableEmitter<AddressEntity>
) : ResultCallback<AddressEntity?> {

    override fun call(mapBean: AddressEntity?) {
        var mapBean = mapBean
        if (ProgressState.listener != null) {
            when (ProgressState.mode) {
                "0", "1", "2", "3", "4" -> ProgressState.listener.onProgress(1)
                else -> synchronized(ProgressState.lock) { ProgressState.listener = null }
            }
        }
        JsonUtils2.toJson(mapBean)
        if (mapBean != null) {
            logDefault(
                "T3_Location", CommonHelper.newStringBuilder("activeGetMyLocation connect-->")
                    .append(mapBean.address)
                    .append(",")
                    .append(mapBean.lat)
                    .append(",")
                    .append(mapBean.lng)
                    .toString()
            )
            val adCode = mapBean.adCode
            if (!TextUtils.isEmpty(adCode)) {
                repository.helper.putString(
                    "AD_CODE",
                    adCode!!
                )
                // CITY_CODE is written only when cityCode is non-null; otherwise the value stored
                // before stays in place.
                mapBean.cityCode?.let { cityCode ->
                    repository.helper.putString(
                        "CITY_CODE",
                        cityCode
                    )
                }
                val locationInfo = LocationStore.LocationInfo2(
                    mapBean.lat,
                    mapBean.lng,
                    mapBean.cityCode,
                    adCode,
                    mapBean.city
                ).apply {
                    userLocationSource = "AMapManager-activeGetMyLocation"
                }
                // PoiSearchCallback reads this stored location back to compute distances.
                LocationStore.setUserCurrentLocation(locationInfo)
            }
        } else {
            logDefault("T3_Location", "GetMyLocation error")
            mapBean = AddressEntity()
        }
        // Exactly one item is emitted and then the stream completes, on both the found path and
        // the null path.
        emitter.onNext(mapBean)
        emitter.onComplete()
    }
}
