/*
 * Handles the network responses to a request made for one chosen pay method on the open-pass guide
 * screen, and drives the presenter's view through a sign dialog. onStart shows the dialog with a
 * jumping message. On code 200, onSuccess selects the method on the presenter and launches payment
 * with the response entity. Any other code goes to onError, which shows a short toast, and
 * onComplete dismisses the dialog. Every callback first runs the same check of the shared
 * PendingRequestHolder.GuardState: when INITIAL_FLAG is one of "0" to "4", a non-null callback is
 * dispatched with arrayOf(1); otherwise it is cleared under GuardState.lock.
 */
package app.wallet.openpass.pay

import f.j.init.AppContext
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.entity.PayMethodEntity
import com.briletia.passenger.wallet.entity.T3NetComNoPassSignEntity
import com.briletia.passenger.wallet.fragment.T3OpenPassPayGuidePresenter
import guard.PendingRequestHolder

/**
 * presenter and payMethod are fixed at construction, so one instance serves the responses for a
 * single pay method.
 */
class PassGuideCallback(
    private val presenter: T3OpenPassPayGuidePresenter,
    private val payMethod: PayMethodEntity
) : NetCallback<T3NetComNoPassSignEntity> {
    override fun onSuccess(message: String, code: Int, entity: T3NetComNoPassSignEntity?, s2: String) {
        // Forward to the pending callback for the known flags, otherwise clear it
        var httpStubs = PendingRequestHolder.GuardState.callback
        if (httpStubs != null) {
            when (PendingRequestHolder.GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    httpStubs.dispatch(arrayOf(1))
                }
                else -> {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        // Re-reads GuardState.callback. If the first block cleared it, this read finds null and
        // does nothing, unless another thread set it in between. With a flag from "0" to "4" and
        // the callback still set, dispatch runs a second time.
        httpStubs = PendingRequestHolder.GuardState.callback
        if (httpStubs != null) {
            when (PendingRequestHolder.GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    httpStubs.dispatch(arrayOf(1))
                }
                else -> {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        // With no attached view the whole response is ignored, including a failing code, so no
        // toast appears in that case.
        if (presenter.view != null) {
            if (code == 200) {
                T3OpenPassPayGuidePresenter.selectPayMethod(presenter, payMethod)
            } else {
                // s2 becomes the errorMessage that onError shows, and onError runs its own guard
                // check. The return skips launchPay, so a non-200 code never starts a payment.
                onError(message, code, s2)
                return
            }
            // selectPayMethod has already run at this point. entity can still be null here and is
            // passed to the view as it is.
            presenter.view!!.launchPay(payMethod.payChannel, entity)
        }
    }

    override fun onStart(message: String) {
        val httpStubs = PendingRequestHolder.GuardState.callback
        if (httpStubs != null) {
            when (PendingRequestHolder.GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    httpStubs.dispatch(arrayOf(1))
                }
                else -> {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        if (presenter.view != null) {
            // The dialog text is loaded through the app-wide context from AppContext, not through
            // the view.
            presenter.view!!.showSignDialog(AppContext.getContext().getString(R.string.payment_sign_jumping), true)
        }
    }

    override fun onError(message: String, code: Int, errorMessage: String) {
        val httpStubs = PendingRequestHolder.GuardState.callback
        if (httpStubs != null) {
            when (PendingRequestHolder.GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    httpStubs.dispatch(arrayOf(1))
                }
                else -> {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        // The toast is shown without checking presenter.view, unlike the other callbacks in this
        // class, which only touch the view when one is attached.
        PassengerUtils.showShortText(errorMessage)
    }

    override fun onComplete(message: String) {
        val httpStubs = PendingRequestHolder.GuardState.callback
        if (httpStubs != null) {
            when (PendingRequestHolder.GuardState.INITIAL_FLAG) {
                "0", "1", "2", "3", "4" -> {
                    httpStubs.dispatch(arrayOf(1))
                }
                else -> {
                    synchronized(PendingRequestHolder.GuardState.lock) {
                        PendingRequestHolder.GuardState.callback = null
                    }
                }
            }
        }
        if (presenter.view != null) {
            presenter.view!!.dismissSignDialog()
        }
    }
}
