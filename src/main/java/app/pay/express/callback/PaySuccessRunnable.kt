/*
 * Finishes a successful payment on the host fragment and picks one of two endings by
 * host.noPwdPaying. A password payment shows a short toast, resets the pay button and calls
 * host.paySuccessCallback at once. A no-password payment hides the pay-type row, shows the success
 * state and text on the button, and posts a ShowResultCallback 600 ms later, which then calls
 * paySuccessCallback. Both paths read, and may clear, the shared GuardState session, and
 * cashierLayout must be non-null when this runs.
 */
package app.pay.express.callback

import android.view.View
import app.pay.ui.widget.CallbackRunnable
import app.util2.PassengerUtils
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.views.PayLoadingButton
import guard.GuardState
import app.util2.showShortText

class PaySuccessRunnable(
    val host: ExpressPaymentFragment
) : Runnable {
    override fun run() {
        // Report to the guard session for the known modes; otherwise drop the session.
        if (GuardState.session != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.session!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.session = null
                }
            }
        }
        // Only the password path gets a toast; the no-password path shows success on the button
        // instead.
        if (!host.noPwdPaying) PassengerUtils.showShortText("支付成功")
        // Runs on both paths before the no-password branch sets the button's success state, so
        // that state is the last one applied.
        host.cashierLayout!!.resetPayButton()
        if (host.noPwdPaying) {
            val cashierLayout = host.cashierLayout!!
            val showResultCallback = ShowResultCallback(host)
            if (GuardState.session != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.session!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.session = null
                    }
                }
            }
            cashierLayout.changePayTypeRl.visibility = View.GONE
            cashierLayout.payBtn.setBtnState(PayLoadingButton.LoadingBtnState.PAY_LOADING_SUCCESS)
            cashierLayout.payBtn.setText(R.string.no_pwd_pay_success)
            // The 600 ms delay keeps the success state on screen before ShowResultCallback hands
            // off to paySuccessCallback.
            cashierLayout.payBtn.postDelayed(CallbackRunnable(showResultCallback), 600L)
            // Cleared here, so a later success is treated as a password payment unless the flag is
            // set again.
            host.noPwdPaying = false
        } else {
            host.paySuccessCallback()
        }
    }
}
