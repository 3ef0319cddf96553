/*
 * An RxJava success consumer for a geocode lookup. It logs the returned address and passes that
 * address's adCode to the optional callback, for example an origin or destination ad-code
 * consumer.
 */
package app.common.callback

import app.log.LogUtils as LogUtil
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import guard.GuardState

class GeocodeSuccessConsumer(val callback: GenericCallback<String>?) :
    Consumer<AddressEntity> {

    override fun accept(t: AddressEntity?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        LogUtil.d("EnterpriseNetProvider", "checkUseCar.geocodeSearch->success:$t")
        // The argument t!! is evaluated only when callback is non-null. A null address therefore
        // throws only when there is a callback to receive it.
        callback?.onResult(t!!.adCode)
    }

}
