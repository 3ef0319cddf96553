/*
 * Reports the agreement sign request to the presenter's view. It shows a loading dialog while the
 * request runs, calls the success method when the server answers 200, and otherwise shows the
 * message as short text. All view calls go through the nullable presenter.view, so they are
 * skipped whenever it is null.
 */
package app.home.agreement.listeners

import com.briletia.passenger.home.agreement.UserAgreementUpdatePresenter
import app.util2.PassengerUtils
import app.net.callback.NetCallback
import probe.Probe
import app.util2.showShortText

class SignCallback : NetCallback<String> {
    private val presenter: UserAgreementUpdatePresenter

    constructor(presenter: UserAgreementUpdatePresenter) {
        this.presenter = presenter
    }

    /**
     * onSuccess also calls this for non-200 replies, and then errCode holds that response code.
     */
    override fun onError(requestId: String, errCode: Int, msg: String) {
        // hand the event to the registered probe callback; without a known mode the callback is dropped
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        PassengerUtils.showShortText(msg)
    }

    override fun onStart(requestId: String) {
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        if (null != presenter.view) {
            presenter.view?.showDialogLoading("")
        }
    }

    override fun onSuccess(requestId: String, responseOk: Int, response: String?, msg: String) {
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }

        // Only 200 counts as signed. For example, a reply of 500 with msg "busy" goes to
        // onError(requestId, 500, "busy") and only shows "busy".
        if (responseOk == 200) {

            presenter.view?.agreementSignSuccess()
        } else {
            onError(requestId, responseOk, msg)
        }
    }

    override fun onComplete(requestId: String) {
        if (Probe.callback != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.callback.dispatch(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.callback = null }
            }
        }
        if (null != presenter.view) {
            // This closes the loading dialog opened in onStart, and checks presenter.view again in
            // case it became null in the meantime.
            presenter.view?.dismissDialogLoading()
        }
    }
}
