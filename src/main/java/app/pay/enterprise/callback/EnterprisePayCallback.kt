/*
 * Receives the result of an order request through the NetCallback hooks and turns a qualifying
 * response into a finished-payment signal on the presenter passed in. Every hook first runs the
 * same check on the shared PendingRequestHolder state before doing its own work, and onStart and
 * onComplete do nothing else. onSuccess accepts only a 200 code with a non-null entity and
 * otherwise reroutes to onError, which only logs, so a failed or empty response never reaches the
 * presenter.
 */
package app.pay.enterprise.callback

import app.log.logDefault
import app.net.callback.NetCallback
import guard.PendingRequestHolder
import com.briletia.passenger.base.entity.OrderEntity
import com.briletia.passenger.pay.payment.enterprise.endpay.EnterprisePayPresenter

/**
 * 订单回调：订单子状态为 600、601 或 902 时通知 presenter。
 */
class EnterprisePayCallback(
    private val presenter: EnterprisePayPresenter,
    private val orderId: String?
) : NetCallback<OrderEntity> {

    /**
     * Shared guard step, repeated in every hook in these files: when guardState is set, modes "0"
     * to "4" dispatch an array holding 1 to it, and any other mode clears guardState under
     * PendingRequestHolder.lock, so later checks skip unless it is set again.
     */
    override fun onError(key: String, code: Int, msg: String) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // Only the message is logged, under a fixed tag; key and code are not used.
        logDefault("TAG", msg)
    }

    override fun onSuccess(key: String, code: Int, data: OrderEntity?, msg: String) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }

        // The guard below runs a second time in this call: modes "0" to "4" dispatch again, while
        // other modes find guardState already cleared and skip.
        val orderEntity = data as OrderEntity?
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }

        // Code 200 with a null entity counts as a failure, so for example code 200 with data null
        // goes to onError with the server's msg.
        if (code == 200 && orderEntity != null) {
            val subStatus = orderEntity.subStatus
            // Any other sub-status, such as 500, leaves the presenter untouched and raises no
            // error.
            if (600 == subStatus || 601 == subStatus || 902 == subStatus) {
                // Success is flagged before the finished-order handling runs with the orderId
                // given at construction, which may be null.
                EnterprisePayPresenter.setPaySuccess(presenter, true)
                EnterprisePayPresenter.handleOrderFinished(presenter, orderId)
            }
        } else {
            onError(key, code, msg)
        }
    }

    override fun onStart(key: String) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
    }

    override fun onComplete(key: String) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
    }

}
