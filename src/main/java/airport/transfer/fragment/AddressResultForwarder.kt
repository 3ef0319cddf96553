/*
 * Adapts an Rx consumer to an Action1 listener, casting each received value to AddressEntity
 * before passing it on.
 */
package airport.transfer.fragment

import app.util2.Action1
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer

class AddressResultForwarder(private val listener: Action1<Any?>?) : Consumer<Any> {
    override fun accept(result: Any?) {
        notifyGuard()
        // A null listener drops the result, and a non-AddressEntity value throws
        // ClassCastException first.
        listener?.call(result as AddressEntity?)
    }
}
