/*
 * Turns a reverse-geocode answer into the address sent to an RxJava subscriber.
 * TrackedLocationSubscriber builds this callback with the queried point, and the location service
 * later calls call with its result. A null result ends the stream with an error. Otherwise the
 * entity gets a display title and the queried coordinates, then is emitted once with onNext
 * followed by onComplete. If the emitter is already disposed, the callback only logs.
 */
package app.factory

import android.text.TextUtils
import app.callback.ResultCallback
import com.t3.common.map.entity.SubPoiItemEntity
import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.ObservableEmitter
import app.log.logDefault
import monitor.Monitor
import java.util.Objects

class AddressDetailCallback(
    private val model: LocationRepository,
    private val emitter: ObservableEmitter<Any>,
    private val point: T3LatLng,
) : ResultCallback<Any?> {
    override fun call(any: Any?) {
        // The cast lets null through as a failed lookup, but any non-null value that is not an
        // AddressEntity throws ClassCastException here.
        val regeocodeResult = any as AddressEntity?
        Objects.requireNonNull(model)
        // Known modes report to the monitor listener, any other mode detaches it
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        if (regeocodeResult == null) {
            if (emitter.isDisposed) {
                logDefault("onRegeocodeSearched", " isDisposed rCode ")
                return
            }
            // RxJava's emitter ignores the onComplete that follows, because onError has already
            // ended the stream.
            emitter.onError(Throwable("onRegeocodeSearched error"))
            emitter.onComplete()
            return
        }
        if (emitter.isDisposed) {
            logDefault("onRegeocodeSearched", " isDisposed rCode ")
            return
        }
        var addrName = ""
        val pois: List<SubPoiItemEntity>? = regeocodeResult.getSubPoiItems()
        // The first sub-POI's non-empty title becomes the display name. Its uuid is copied to uid
        // even when that title is empty.
        if (pois != null && pois.isNotEmpty()) {
            if (!pois[0].title.isEmpty()) {
                addrName = pois[0].title
            }
            regeocodeResult.uid = pois[0].uuid
        }
        val formatAddress = regeocodeResult.address
        // The fallback splits the address on the district text, used as a regex, and keeps the
        // district plus the part after it. For example, "AcityBdistCroad" with district "Bdist"
        // splits into ["Acity", "Croad"] and gives "BdistCroad". If nothing matches, the whole
        // address is used.
        if (TextUtils.isEmpty(addrName)) {
            val startChar = regeocodeResult.district
            val split =
                formatAddress!!.split(startChar!!.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val size = split.size
            addrName = if (size > 1 && !TextUtils.isEmpty(regeocodeResult.district)) {
                regeocodeResult.district + split[1]
            } else {
                formatAddress
            }
        }
        regeocodeResult.address
        regeocodeResult.addressTitle = addrName
        // The queried point overwrites whatever coordinates the result carried, so the subscriber
        // gets back the exact point it asked about.
        regeocodeResult.isFromMapPoint = 1
        regeocodeResult.lat = point.lat
        regeocodeResult.lng = point.lng
        emitter.onNext(regeocodeResult)
        emitter.onComplete()
    }
}
