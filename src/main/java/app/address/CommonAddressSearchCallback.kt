/*
 * Drives the presenter's view through a network request that returns a String. Start shows a
 * loading indicator, code 200 closes the page and completion dismisses the loading indicator. An
 * error, or a success with any other code, logs the message, and each view call is skipped while
 * the view is null.
 */
package app.address

import app.net.callback.NetCallback
import app.util.CommonHelper
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter

class CommonAddressSearchCallback(@JvmField val presenter: CommonAddressPresenter) : NetCallback<String> {

    override fun onStart(requestId: String) {
        checkPendingRequest()
        presenter.view?.showLoadingWithText("")
    }

    override fun onError(requestId: String, code: Int, errMsg: String) {
        checkPendingRequest()
        CommonHelper.logConcatPair(errMsg, "")
    }

    override fun onSuccess(requestId: String, code: Int, data: String?, message: String) {
        checkPendingRequest()
        checkPendingRequest()
        if (presenter.view != null) {
            if (code == 200) {
                presenter.view!!.closePage()
            } else {
                // A success with a code other than 200 is routed to onError, so the server message
                // is logged the same way as a failure.
                onError(requestId, code, message)
            }
        }
    }

    override fun onComplete(requestId: String) {
        checkPendingRequest()
        presenter.view?.dismissLoading()
    }
}
