/*
 * Handles a chartered payment result. Code 0 goes straight to `onPaySuccess` on the cashier view.
 * Any other code dismisses the loading indicator and re-requests the cashier desk without
 * condition. Only after that, and only while `isAdded` holds, it shows feedback: the returned
 * text, or the generic failure string when the text is empty.
 */
package app.payment.chartered.callback

import android.text.TextUtils
import pay.callback.PayCallback
import app.util.CommonHelper
import app.util2.PassengerUtils
import app.util2.showLongText
import app.util2.showLongToast
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.payment.chartered.endpay.CharteredPaymentPresenter
import guard.GuardState

/**
 * Receives the payment result and dispatches success or error handling
 * back to the owning [CharteredPaymentPresenter].
 */
class PaymentResultHandler(
    private val presenter: CharteredPaymentPresenter
) : PayCallback {

    override fun onResult(code: Int, result: String?) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
        // `toString()` on a null result logs the text "null".
        CommonHelper.logConcatFour("handlePaymentResult >>> code=", code, ",content=", result.toString(), "chartered_end_pay")

        if (code == 0) {
            presenter.cashierView.onPaySuccess()
        } else {
            val view = presenter.cashierView
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.probe = null
                    }
                }
            }
            // `cashierView` on the view must be non-null here, or this throws.
            view.cashierView!!.dismissLoading()
            view.requestCashierDesk(false, false)
            // The desk refresh above has already happened, so only the message is skipped for a
            // view that is not added.
            if (!view.isAdded) return
            // A null result also counts as empty and gets the generic failure string.
            if (TextUtils.isEmpty(result)) {
                PassengerUtils.showLongToast(R.string.pay_fail)
            } else {
                PassengerUtils.showLongText(result)

            }
        }
    }
}
