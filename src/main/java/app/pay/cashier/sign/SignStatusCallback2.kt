/*
 * Checks the signing status for a pay channel and, once signing is confirmed, lets the cashier go
 * on to payment. Only a 200 response with status 1 acts: it clears cashierVisible, calls
 * destroyDispose on the presenter and then calls the view's payAfterSign. Other statuses and a
 * null body are ignored. Non-200 codes go to onError, which only logs.
 */
package app.pay.cashier.sign

import app.net.callback.NetCallback
import guard.PendingRequestHolder
import app.util.CommonHelper
import com.briletia.passenger.pay.common.presenter.PaymentCashierPresenterNew
import com.briletia.passenger.wallet.entity.SignStatusEntity

/**
 * 查询签约状态的回调
 */
class SignStatusCallback2 constructor(
    private val presenter: PaymentCashierPresenterNew,
    private val payChannel: Int
) : NetCallback<SignStatusEntity> {

    override fun onStart(tag: String) {
        // 模式为 "0"~"4" 时更新守卫状态，否则加锁清空
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
    }

    override fun onError(tab: String, code: Int, message: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // Failures are only logged with the code and message; nothing is shown to the user and
        // nothing is retried here.
        CommonHelper.logConcatFour("getSignStatusByChannel--onError--code=", code, ";message=", message, "pay_end")
    }

    override fun onComplete(tab: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
    }

    override fun onSuccess(tab: String, code: Int, data: SignStatusEntity?, message: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        var status = data as SignStatusEntity?
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // A 200 with a null body, or with a status other than 1, ends here without any action or
        // log.
        if (code == 200) {
            if (status != null) {
                if (status.status == 1) {
                    // cashierVisible is cleared and destroyDispose runs before payAfterSign. If
                    // the view is gone, these two steps still run but payment does not start.
                    presenter.cashierVisible = false
                    presenter.destroyDispose()
                    presenter.view?.payAfterSign()
                }
            }
        } else {
            // The failure is passed to onError with the same tag, so it is logged the same way.
            onError(tab, code, message)
        }
    }
}
