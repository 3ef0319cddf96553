/*
 * Checks the reply to an order lookup for the cross-account payment flow. When the returned
 * order's subStatus is 600, 601 or 902, it marks the presenter as retrying and asks it to repeat
 * the request for the same order uuid. Every callback first runs checkGuard, which reads or clears
 * the shared GuardState. Failed or empty replies go through onError, which only logs the message.
 */
package app.pay.crossaccount.callback

import app.log.logDefault
import app.net.callback.NetCallback
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.pay.payment.crossaccout.fragment.CrossAccountPayPresenter
import guard.GuardState

class CrossAccountOrderStatusListener(
    val presenter: CrossAccountPayPresenter,
    val orderUuid: String,
) : NetCallback<OrderEntity> {

    override fun onStart(requestTag: String) {
        checkGuard()
    }

    override fun onComplete(requestTag: String) {
        checkGuard()
    }

    override fun onError(requestTag: String, errorCode: Int, msg: String) {
        checkGuard()
        logDefault("TAG", msg)
    }

    override fun onSuccess(requestTag: String, code: Int, data: OrderEntity?, msg: String) {
        checkGuard()
        checkGuard()
        // A non-200 code or a null body counts as a failure and is passed to onError with the
        // reply code.
        if (code != 200 || data == null) {
            onError(requestTag, code, msg)
        } else if (600 == data.subStatus ||
            601 == data.subStatus ||
            902 == data.subStatus
        ) {
            // The retrying flag is set before retryRequest runs, so the presenter already sees it
            // when the repeat request starts.
            CrossAccountPayPresenter.setRetrying(presenter, true)
            CrossAccountPayPresenter.retryRequest(presenter, orderUuid)
        }
    }

    // Reports to the tracker for modes "0".."4"; otherwise clears the tracker.
    private fun checkGuard() {
        val tracker = GuardState.tracker ?: return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.tracker = null
            }
        }
    }
}
