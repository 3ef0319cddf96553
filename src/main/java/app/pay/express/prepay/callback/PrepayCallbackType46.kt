/*
 * Forwards a payment result to the presenter's handlePaymentResult, tagged with the fixed type 46;
 * the result code and message pass through unchanged. Before forwarding, any pending request in
 * PendingRequestHolder is dispatched or cleared depending on its mode.
 */
package app.pay.express.prepay.callback

import guard.PendingRequestHolder
import pay.callback.PayCallback
import com.briletia.passenger.pay.payment.express.prepay.fragment.DalraVanAdvancePayPresenter

class PrepayCallbackType46(private val presenter: DalraVanAdvancePayPresenter) :
    PayCallback {

    override fun onResult(resultCode: Int, message: String?) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        presenter.handlePaymentResult(resultCode, message, 46)
    }
}
