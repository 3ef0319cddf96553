/*
 * Turns a POI search result into Observable output. It drops entries whose title contains a fixed
 * phrase, sets each remaining entry's distance from the user's stored location, and emits the
 * trimmed list once. A null or empty result is logged with the keyword and city and turned into an
 * error. Nothing is emitted when the emitter is already disposed.
 */
package app.factory

import android.text.TextUtils
import app.callback.ResultCallback
import app.callback2.LocationStore
import app.common.AppCommonUtils
import app.log.calculateDistance
import app.progress.ProgressState
import app.util.CommonHelper
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.ObservableEmitter

class PoiSearchCallback(
    private val repository: LocationRepository,
    private val keyword: String,
    private val cityName: String,
    private val emitter: ObservableEmitter<Any>
) : ResultCallback<MutableList<AddressEntity>?> {

    override fun call(addressEntities: MutableList<AddressEntity>?) {
        if (ProgressState.listener != null) {
            when (ProgressState.mode) {
                "0", "1", "2", "3", "4" -> ProgressState.listener.onProgress(1)
                else -> synchronized(ProgressState.lock) { ProgressState.listener = null }
            }
        }
        if (ProgressState.listener != null) {
            when (ProgressState.mode) {
                "0", "1", "2", "3", "4" -> ProgressState.listener.onProgress(1)
                else -> synchronized(ProgressState.lock) { ProgressState.listener = null }
            }
        }
        // The emptiness check runs before filtering, so a list whose entries are all removed still
        // emits as an empty list, not as an error.
        if (!AppCommonUtils.isEmptyCollection(addressEntities)) {
            if (!emitter.isDisposed) {
                // Walking indices from high to low keeps removeAt(i) from shifting entries that
                // are still to be visited; for a list of 3, removing index 2 leaves indices 0 and
                // 1 unchanged.
                for (i in addressEntities!!.indices.reversed()) {
                    val bean = addressEntities[i]
                    if (!TextUtils.isEmpty(bean.addressTitle) &&
                        bean.addressTitle!!.contains("公共厕所")
                    ) {
                        addressEntities.removeAt(i)
                    } else {
                        val latlng = bean.latlng
                        if (ProgressState.listener != null) {
                            when (ProgressState.mode) {
                                "0", "1", "2", "3", "4" -> ProgressState.listener.onProgress(1)
                                else -> synchronized(ProgressState.lock) { ProgressState.listener = null }
                            }
                        }
                        val locationInfo = LocationStore.getUserCurrentLocation()
                        // Uses the location that LocationStore holds, which MyLocationCallback
                        // sets. Without a valid location the distance is -1; otherwise it is the
                        // result of calculateDistance truncated by toInt.
                        bean.distance = if (locationInfo != null && locationInfo.isValid()) {
                            calculateDistance(
                                T3LatLng(locationInfo.lat, locationInfo.lng),
                                latlng
                            ).toInt()
                        } else {
                            -1
                        }
                    }
                }
                emitter.onNext(addressEntities)
                emitter.onComplete()
            }
        } else {
            CommonHelper.appendAndLog(
                CommonHelper.newStringBuilder("poiSearch error keyWord: ")
                    .append(keyword)
                    .append(" cityName: "),
                cityName,
                "T3_Location"
            )
            if (!emitter.isDisposed) {
                // RxJava ignores the onComplete that follows onError.
                emitter.onError(Exception(""))
                emitter.onComplete()
            }
        }
    }
}
