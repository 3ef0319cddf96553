/*
 * Handles the network result of an elderly-mode order request. A 200 response with a non-null
 * order whose subStatus is 600, 601 or 902 re-enables the presenter and passes orderId to
 * handlePayment. A 200 response with any other subStatus does nothing, and a non-200 code or a
 * null order goes to onError, which only logs the message. Every method first checks the shared
 * GuardState: if a callback is set and the mode is one of "0" to "4", it reports 1; otherwise it
 * clears the callback under GuardState.lock, so later checks find null and skip it.
 */
package app.pay.elderly.callback

import guard.GuardState
import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.pay.payment.elderly.endpay.ElderlyPaymentPresenter

class ElderlyPaymentCallback(val presenter: ElderlyPaymentPresenter, val orderId: String):
    NetCallback<OrderEntity>{
    override fun onStart(tag: String) {

        // Report to the guard callback for known modes, otherwise drop it
        GuardState.callback?.let { g ->
            if (GuardState.mode !in setOf("0", "1", "2", "3", "4")) {
                synchronized(GuardState.lock) { GuardState.callback = null }
            } else {
                g.report(1)
                return
            }
        }
    }

    override fun onComplete(tag: String) {

        GuardState.callback?.let { g ->
            if (GuardState.mode !in setOf("0", "1", "2", "3", "4")) {
                synchronized(GuardState.lock) { GuardState.callback = null }
            } else {
                g.report(1)
                return
            }
        }
    }

    override fun onSuccess(tag: String, code: Int, data: OrderEntity?, msg: String) {

        GuardState.callback?.let { g ->
            if (GuardState.mode !in setOf("0", "1", "2", "3", "4")) {
                synchronized(GuardState.lock) { GuardState.callback = null }
            } else {
                g.report(1)
            }
        }
        val orderEntity = data as OrderEntity?
        GuardState.callback?.let { g ->
            if (GuardState.mode !in setOf("0", "1", "2", "3", "4")) {
                synchronized(GuardState.lock) { GuardState.callback = null }
            } else {
                g.report(1)
            }
        }
        // For example, code 200 with subStatus 601 enables the presenter and calls
        // handlePayment(orderId), code 200 with subStatus 500 falls through with no effect, and
        // code 500 is handed to onError.
        if (code == 200 && orderEntity != null) {
            if (600 == orderEntity.subStatus || 601 == orderEntity.subStatus || 902 == orderEntity.subStatus) {
                ElderlyPaymentPresenter.setEnabled(presenter, true)
                presenter.handlePayment(orderId)
            }
        } else {
            // The same tag, code and message are passed on, so the failure ends up logged under
            // "TAG".
            onError(tag, code, msg)
        }
    }

    override fun onError(tag: String, code: Int, msg: String) {

        GuardState.callback?.let { g ->
            if (GuardState.mode !in setOf("0", "1", "2", "3", "4")) {
                synchronized(GuardState.lock) { GuardState.callback = null }
            } else {
                g.report(1)
                logDefault("TAG", msg)
                return
            }
        }
        logDefault("TAG", msg)
    }

}
