/*
 * Receives a selected address and, when it holds a usable position, sets the activity's
 * locationPaused flag and copies its area code into the shared config. It then starts a 100 ms
 * timer, composed with IoThrottleTransformer, whose tick is handled by DelayedLocationConsumer
 * with the same address.
 */
package app.home.location

import android.text.TextUtils
import app.util2.RxTransformers
import app.util2.IoThrottleTransformer
import com.briletia.passenger.home.MainActivity
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import guard.PendingRequestHolder

class AddressSelectConsumer(
    private val activity: MainActivity
) : Consumer<Any?> {
    override fun accept(o: Any?) {
        val entity = o as AddressEntity?
        // A known mode forwards to the pending callback; any other mode clears it.
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // A null address or a latitude of exactly 0.0 ends the call here, so neither the flag nor
        // the config changes.
        if (entity == null) return
        if (entity.lat == 0.0) return

        activity.locationPaused = true
        // TextUtils.isEmpty is true for both null and "", so either case keeps the previous adCode
        // in the config.
        if (!TextUtils.isEmpty(entity.adCode)) {
            activity.commonConfig.adCode = entity.adCode
        }
        val observable = Observable.timer(100L, TimeUnit.MILLISECONDS)
        RxTransformers.observableTransformer<Long>()
        observable.compose(IoThrottleTransformer)
            .subscribe(DelayedLocationConsumer(activity, entity))
    }
}
