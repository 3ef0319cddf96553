/*
 * Takes an address from an RxJava stream, copies its ad code onto the presenter's origin address,
 * then starts order creation with the stored order parameters, listener and refresh flag. Before
 * that it checks the shared GuardState hook. In modes "0" to "4" it dispatches to the hook and
 * does the same two steps early. In any other mode it clears the hook under GuardState.lock.
 */
package app.express.call.callback

import app.util2.Action1
import com.briletia.passenger.baselib.data.entity.ExpressCreateOrderParamEntity
import com.briletia.passenger.module.valuation.home.call.ExpressCallPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import guard.GuardState

class AddressConsumer(presenter: ExpressCallPresenter, orderParam: ExpressCreateOrderParamEntity?, listener: Action1<Boolean>, needRefresh : Boolean) : Consumer<Any?>{
    private val presenter = presenter
    private val orderParam = orderParam
    private val listener = listener
    private val needRefresh = needRefresh
    override fun accept(`object`: Any?) {
        // The cast is to a non-null type, so a null value or any value that is not an
        // AddressEntity throws here.
        val address = `object` as AddressEntity
        GuardState.callback?.let {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                it.dispatch(arrayOf(1))
                presenter.getOriginAddressEntity().setAdCode(address.adCode)
                presenter.executeCreateOrder(orderParam,listener,needRefresh)
                // Returning here keeps the order from being created a second time by the lines
                // below.
                return
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        presenter.getOriginAddressEntity().setAdCode(address.adCode)
        presenter.executeCreateOrder(orderParam,listener,needRefresh)
    }
}
