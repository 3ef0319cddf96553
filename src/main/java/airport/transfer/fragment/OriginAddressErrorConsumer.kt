/*
 * Stateless Rx error consumer that ignores the error value and shows the origin-address failure
 * toast.
 */
package airport.transfer.fragment

import app.util2.PassengerUtils
import app.util2.showShortToast
import com.briletia.passenger.module.entrance.R
import io.reactivex.functions.Consumer

object OriginAddressErrorConsumer : Consumer<Any> {

    override fun accept(t: Any?) {
        notifyGuard()
        PassengerUtils.showShortToast(R.string.origin_address_fail)
    }
}
