/*
 * Requests the no-password signing payload and acts on the reply through the presenter. onStart
 * shows the "jumping" dialog and onComplete dismisses it. On a 200 reply for pay channel 2 with a
 * non-empty WeChat SDK string, it opens WeChat score through PayManager and turns on presenter
 * polling. Any other status goes to onError with s1 as the message, which is shown as a short
 * toast. Each callback first runs the GuardState step.
 */
package pay.sign.callback

import android.text.TextUtils
import f.j.init.AppContext
import app.log.logDefault
import app.net.callback.NetCallback
import pay.PayManager
import app.util2.PassengerUtils
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.T3NetComNoPassSignEntity
import com.briletia.passenger.pay.sign.PaymentSignPresenter
import guard.GuardState
import app.util2.showShortText

/**
 * Every UI action in the callbacks goes through this presenter, which is held for the callback's
 * whole life.
 */
open class NoPassSignCallback(presenter: PaymentSignPresenter) :
    NetCallback<T3NetComNoPassSignEntity> {
    val presenter: PaymentSignPresenter

    init {
        this.presenter = presenter
    }

    override fun onStart(s: String) {
        // Pass 1 to the guard callback while its mode is 0-4, otherwise drop the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.post(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        presenter.showDialog(AppContext.getContext().getString(R.string.payment_sign_jumping), true)
    }

    override fun onError(s: String, i: Int, msg: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.post(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        PassengerUtils.showShortText(msg)
    }

    /**
     * The parameter i is the reply status, and s1 doubles as the error message when i is not 200.
     */
    override fun onSuccess(s: String, i: Int, `object`: T3NetComNoPassSignEntity?, s1: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.post(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val result = `object`
        // This repeats the guard step, so in modes 0-4 the guard callback gets two posts for each
        // success.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.post(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (i == 200) {
            // Only channel 2 is handled. A null body, another channel or an empty wxResult all end
            // a 200 reply with no further action.
            if (result != null && presenter.getPayOrderChannel() == 2) {
                val wxResult: String? = result.getWxPaySdk()
                logDefault("pay_end", "getPaySecretFreeString-wxResult=" + wxResult + ";payChannel=" + presenter.getPayOrderChannel())
                if (!TextUtils.isEmpty(wxResult)) {
                    PayManager.instance.openWechatScore(wxResult)
                    // Turning polling on makes later SignStatusConsumer ticks count down and query
                    // again, not stop.
                    presenter.setPolling(true)
                }
            }
        } else {
            // Sends s1 to onError, so the toast shows the reply's message string.
            onError(s, i, s1)
        }
    }

    override fun onComplete(s: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.post(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        presenter.dismissDialog()
    }
}
