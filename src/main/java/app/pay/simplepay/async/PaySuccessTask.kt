/*
 * Runs the success steps for a pay fragment: it shows a toast unless the pay type is
 * generalOnlyThird, stops the presenter's pending work, switches the pay button to its success
 * state, then logs and dismisses through the back listener. Each fragment member is reached with a
 * safe call, so a missing presenter, cashier view, button or listener only skips that step.
 */
package app.pay.simplepay.async

import app.log.logDefault
import app.util2.PassengerUtils
import guard.PendingRequestHolder
import app.util2.showShortText
import com.briletia.passenger.pay.views.PayLoadingButton

/**
 * 支付成功任务。
 */
class PaySuccessTask(private val coordinator: SimplePayFragment) : Runnable {
    override fun run() {
        val fragment = coordinator
        // mode 为 "0"~"4" 时通知 callback，否则清空 callback
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.sample(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }

        if ("generalOnlyThird" != fragment.payType) {
            PassengerUtils.showShortText("支付成功")
        }

        fragment.presenter?.destroyDispose()

        fragment.cashierView?.payButton?.setBtnState(PayLoadingButton.LoadingBtnState.PAY_LOADING_SUCCESS)

        // mode 为 "0"~"4" 时通知 callback，否则清空 callback
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.sample(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }

        logDefault("pay_simple", "paySucessCallback--iPayListener=" + fragment.backListener)
        // This runs after the button state is set; when backListener is null nothing is dismissed,
        // though the log line above still records the null.
        fragment.backListener?.onDismiss()
    }
}
