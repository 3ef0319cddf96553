/*
 * Drives the cross-account pay screen from a request whose body is a JSON string. A loading
 * indicator is shown on start and dismissed on completion. The "payAmount" field of a successful
 * body goes to the view's showOrderFare. Failures either make the presenter retry for the same
 * order or clear the payment view. Each callback runs checkGuard first.
 */
package app.pay.crossaccount.callback

import app.net.callback.NetCallback
import com.briletia.passenger.pay.payment.crossaccout.fragment.CrossAccountPayPresenter
import guard.GuardState
import org.json.JSONException
import org.json.JSONObject

class CrossAccountPayListener(
    val presenter: CrossAccountPayPresenter,
    val orderUuid: String,
) : NetCallback<String> {

    override fun onStart(requestTag: String) {
        checkGuard()
        presenter.view?.showLoadingWithMessage("")
    }

    override fun onComplete(requestTag: String) {
        checkGuard()
        presenter.view?.dismissLoading()
    }

    override fun onError(requestTag: String, errorCode: Int, msg: String) {
        checkGuard()
        // Only error code 5009 sets the retrying flag and re-requests the order. Any other code
        // binds null to the payment view, and nothing happens when the view is gone.
        if (errorCode == 5009) {
            CrossAccountPayPresenter.setRetrying(presenter, true)
            CrossAccountPayPresenter.retryRequest(presenter, orderUuid)
        } else {
            presenter.view?.let {
                checkGuard()
                it.paymentView.bindData(null)
            }
        }
    }

    override fun onSuccess(requestTag: String, code: Int, data: String?, msg: String) {
        checkGuard()
        checkGuard()
        // Non-200 codes and null bodies reuse onError, so a reply code of 5009 here also leads to
        // a retry.
        if (code != 200 || data == null) {
            onError(requestTag, code, msg)
        } else if (presenter.view != null) {
            try {
                val payAmount = JSONObject(data).getString("payAmount")
                presenter.view?.showOrderFare(payAmount)
            } catch (e: JSONException) {
                e.printStackTrace()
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
