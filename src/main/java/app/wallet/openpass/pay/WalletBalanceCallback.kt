/*
 * Receives the wallet balance network response for WalletBalancePresenter. onSuccess binds the
 * balance to the view only when the code is 200. Any other code is passed into onError, which logs
 * the code and message and shows the message as a short text. onStart and onComplete only run the
 * GuardState check. When the presenter has no view, nothing is bound or shown.
 */
package app.wallet.openpass.pay

import app.log.logDefault
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.wallet.entity.WalletBalanceEntity
import com.briletia.passenger.wallet.fragment.WalletBalancePresenter
import guard.GuardState

class WalletBalanceCallback(val presenter: WalletBalancePresenter) : NetCallback<WalletBalanceEntity> {
    override fun onComplete(url: String) {
        // Like every method here, this starts with the GuardState check. A set callback gets event
        // 1 in modes "0" to "4" and is cleared under the lock otherwise.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    override fun onStart(url: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }

    override fun onError(url: String, errorNo: Int, msg: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The log tag is the class's simple name, and the line carries both the code and the
        // message.
        logDefault(WalletBalanceCallback::class.java.simpleName,"code:${errorNo}   msg:${msg}")
        // The server's msg text is shown to the user as it is.
        PassengerUtils.showShortText(msg)
    }

    override fun onSuccess(url: String, code: Int, value: WalletBalanceEntity?, msg: String) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The cast only restates the declared type; a null value passes through to
        // bindWalletBalance.
        val balances = value as WalletBalanceEntity?
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // With no view, a non-200 code is not reported either, so the reply is dropped.
        if (presenter.view != null) {
            if (code == 200) {
                presenter.view?.bindWalletBalance(balances)
            } else {
                // Non-200 codes reuse onError. For example, code 500 is logged and its msg shown,
                // and onError runs its own GuardState check again.
                onError(url, code, msg)
            }
        }
    }
}
