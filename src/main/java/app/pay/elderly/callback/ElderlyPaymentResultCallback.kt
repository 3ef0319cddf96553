/*
 * Turns a pay SDK result into updates on the elderly payment view. Code 0 calls onPaySuccess. Any
 * other code dismisses the detail loading and resets the pay state. If the view is still added, it
 * also shows a toast. Each result is logged with its code and content first.
 */
package app.pay.elderly.callback

import android.text.TextUtils
import app.log.logDefault
import app.util2.PassengerUtils
import app.util2.showLongText
import app.util2.showLongToast
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.payment.elderly.endpay.ElderlyPaymentPresenter
import guard.GuardState
import pay.callback.PayCallback

/** 老年版支付结果回调。 */
class ElderlyPaymentResultCallback(
    val presenter: ElderlyPaymentPresenter,
) : PayCallback {
    override fun onResult(code: Int, content: String?) {
        checkGuard()
        logDefault(
            "ElderlyPaymentPresenter",
            "handlePaymentResult--content=$content;code=$code",
        )
        if (code == 0) {
            // paymentView is force-unwrapped here and below, so a null view throws
            // NullPointerException rather than being skipped.
            presenter.paymentView!!.onPaySuccess()
        } else {
            checkGuard()
            presenter.paymentView!!.payDetailLayout.dismissLoading()
            presenter.paymentView!!.updatePayState(false, false)
            // Loading and pay state are reset in every failure case, but the message is shown only
            // while the view is added.
            if (presenter.paymentView!!.isAdded) {
                // Null or empty content falls back to the pay_fail string resource; otherwise the
                // content itself is shown.
                if (TextUtils.isEmpty(content)) {
                    PassengerUtils.showLongToast(R.string.pay_fail)
                } else {
                    PassengerUtils.showLongText(content)
                }
            }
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
