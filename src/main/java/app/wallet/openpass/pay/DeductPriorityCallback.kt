/*
 * Handles the result of a network call made for the open-pass pay presenter. onStart shows a
 * loading indicator, onSuccess shows a tip or an error and then asks the presenter for fresh sign
 * info through requestSignInfo, onError shows the error text, and onComplete hides the indicator.
 * Each callback first runs the same PendingRequestHolder step. When state is set, modes "0" to "4"
 * push update(arrayOf(1)) into it, and any other mode clears it under the holder's lock. Once
 * state is cleared, later steps in the same call find it null and do nothing.
 */
package app.wallet.openpass.pay

import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showLongText
import app.util2.showLongToast
import com.briletia.passenger.wallet.R
import com.briletia.passenger.wallet.fragment.T3OpenPassPayPresenter
import guard.PendingRequestHolder

class DeductPriorityCallback(
    private val presenter: T3OpenPassPayPresenter,
    private val payType: Int,
    private val openState: Int
) : NetCallback<Any> {
    override fun onSuccess(
        url: String,
        responseCode: Int,
        response: Any?,
        message: String
    ) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        // If the view is gone, the method returns before any toast and before requestSignInfo, so
        // no refresh is requested.
        presenter.view ?: return
        // A non-200 code is routed to onError, which shows the message text. Either way the code
        // then falls through to requestSignInfo.
        if (responseCode == 200) {
            // For a mode outside "0" to "4", the step at the top has already set state to null, so
            // this block is skipped. For modes "0" to "4", update runs a second time.
            if (PendingRequestHolder.state != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
                }
            }
            // Only payType 4 shows a tip. openState 1 selects the open tip, and any other value
            // selects the close tip.
            if (payType == 4) {
                if (openState == 1) {
                    PassengerUtils.showLongToast(R.string.deduct_priority_open_tip)
                } else {
                    PassengerUtils.showLongToast(R.string.deduct_priority_close_tip)
                }
            }
        } else
            onError(url, responseCode, message)

        presenter.requestSignInfo()
    }

    override fun onComplete(url: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        // The ?. call skips a detached view. Otherwise the indicator shown in onStart is hidden
        // here on every outcome.
        presenter.view?.dismissLoading()
    }

    override fun onError(url: String, code: Int, error: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        presenter.view ?: return
        PassengerUtils.showLongText(error)
    }

    override fun onStart(url: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.state = null }
            }
        }
        presenter.view?.showLoadingWithText("")
    }
}
