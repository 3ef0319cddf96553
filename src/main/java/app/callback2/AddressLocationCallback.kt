/*
 * Handles a one-shot location result. It first settles the pending callback in
 * PendingRequestHolder. It then reads the result as an AddressEntity. When that entity has a
 * non-empty adCode, it builds a LocationInfo2 from the entity's latitude, longitude, city code and
 * adCode, stores it as LocationStore.userLocation and tags its source.
 */
package app.callback2

import android.text.TextUtils
import app.callback.ResultCallback
import guard.PendingRequestHolder
import app.util2.JsonUtils2
import com.briletia.passenger.service.entity.AddressEntity

object AddressLocationCallback : ResultCallback<Any?> {
    override fun call(result: Any?) {
        // A non-null result of any other type throws at this cast.
        val entity = result as AddressEntity?
        val ready = LocationStore.locationReady
        // Report to the pending callback for known modes, otherwise drop it
        if(PendingRequestHolder.callback != null){
            when(PendingRequestHolder.mode){
                "0","1","2","3","4" ->{
                    PendingRequestHolder.callback?.report(arrayOf(1))
                }
                else ->{
                    synchronized(PendingRequestHolder.lock){
                        PendingRequestHolder.callback = null
                    }
                }
            }
        }
        JsonUtils2.toJson(entity)
        // A null entity, or one whose adCode is null or empty, leaves LocationStore.userLocation
        // as it was.
        if (entity != null && !TextUtils.isEmpty(entity.adCode)) {
            val info = LocationStore.LocationInfo2(
                entity.lat,
                entity.lng,
                entity.cityCode,
                entity.adCode
            )
            LocationStore.userLocation = info
            info.userLocationSource = "AMap-OnceLocation"
        }
    }
}
