/*
 * Handles the payment SDK's result by reporting success to the presenter's payment flow or, on
 * failure, resetting the pay screen and showing an error. Before branching, and again inside the
 * failure path, it checks the shared GuardState callback.
 */
package app.pay.crossaccount.callback

import android.text.TextUtils
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.payment.crossaccout.fragment.CrossAccountPayPresenter
import app.util2.PassengerUtils
import pay.callback.PayCallback
import guard.GuardState
import app.util2.showLongText
import app.util2.showLongToast

/**
 * 描述: 支付结果的回调
 */
class PayResultCallback(val presenter: CrossAccountPayPresenter) : PayCallback {
    override fun onResult(ret: Int, msg: String?) {
        val listener2 = GuardState.callback
        if (listener2 != null) {
            // Modes "0" to "4" submit a one-element array to the callback. Any other mode,
            // including null, clears the callback while holding GuardState.lock.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.submit(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // Only ret 0 counts as success, and every other code goes to the failure path.
        if (ret == 0) {
            presenter.paymentFlow.onPaySuccess()
        } else {
            val paymentInteractor = presenter.paymentFlow
            fun onPayFailure() {
                val listener1 = GuardState.callback
                if (listener1 != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.callback?.submit(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.callback = null }
                    }
                }
                // The button is reset and pay desk info reloaded before any message. The message
                // is shown only while isAdded is true, and a null or empty msg falls back to the
                // pay_fail string.
                paymentInteractor.paymentView.resetPayButtonState()
                paymentInteractor.loadPayDeskInfo()
                if (paymentInteractor.isAdded) {
                    if (TextUtils.isEmpty(msg)) {
                        PassengerUtils.showLongToast(R.string.pay_fail)
                    } else {
                        PassengerUtils.showLongText(msg)
                    }
                }
            }
            onPayFailure()
        }
    }
}
