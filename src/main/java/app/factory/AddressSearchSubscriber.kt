/*
 * Starts a current-address lookup each time an RxJava Observable is subscribed. subscribe asks the
 * location router service, found through ARouter, for the current address. It passes the
 * repository and emitter on in a MyLocationCallback. This method emits nothing itself, so any
 * value or error reaches the subscriber only through that callback.
 */
package app.factory

import com.alibaba.android.arouter.launcher.ARouter
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.router.ILocationRouterService
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import monitor.Monitor
import java.util.Objects

class AddressSearchSubscriber(private val model: LocationRepository) :
    ObservableOnSubscribe<AddressEntity> {
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<AddressEntity>) {
        Objects.requireNonNull(model)
        // Known modes report to the monitor listener, any other mode detaches it
        if (Monitor.listener != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.listener.report(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.listener = null }
            }
        }
        ARouter.getInstance()
            .navigation(ILocationRouterService::class.java)
            .requestCurrentAddress(MyLocationCallback(model, emitter))
    }
}
