/*
 * Handles the loading dialog and the outcome of the mobile update request through the NetCallback
 * lifecycle. onStart shows the loading dialog, onComplete dismisses it, and onSuccess treats only
 * code 200 as success, passing every other code to onError. On success it marks AppState dirty,
 * closes the presenter's view and shows a success toast. On failure it logs the code and shows the
 * server message.
 */
package app.modifymobile.listeners

import app.business.weburl.AppState
import app.log.logDefault
import app.common.AppCommonUtils
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.detail.ongoing.modifymobile.ModifyMobilePresenter
import probe.Probe
import app.util2.showShortText
import app.util2.showShortToast

class UpdateMobileCallback(private val presenter: ModifyMobilePresenter) : NetCallback<String> {

    override fun onStart(tag: String) {
        // Probe hook: record the hit in a known mode, otherwise detach the recorder.
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder?.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        // The view is nullable, so when no view is attached the loading dialog is skipped without
        // error.
        presenter.view?.showDialogLoading("")
    }

    override fun onComplete(tag: String) {
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder?.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        presenter.view?.dismissDialogLoading()
    }

    override fun onSuccess(tag: String, code: Int, data: String?, message: String) {
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder?.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder?.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        // For example, a response with code 401 still reaches onSuccess but is routed to onError,
        // which shows its message text.
        if (code == 200) {
            logDefault("t3log_ongoing_ModifyMobilePresenter", "updatePassengerMobile -> success")
            // The dirty flag is set before the view is finished, so it is already raised by the
            // time the screen closes.
            AppState.dirty = true
            AppCommonUtils.finishActivity(presenter.view)
            PassengerUtils.showShortToast(R.string.modify_passenger_mobile_success)
        } else {
            onError(tag, code, message)
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        if (Probe.recorder != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.recorder?.record(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.recorder = null }
            }
        }
        logDefault("t3log_ongoing_ModifyMobilePresenter", "updatePassengerMobile -> fail, [errorCode] : $code")
        // The server message is shown as it arrives, not taken from a string resource as on the
        // success path.
        PassengerUtils.showShortText(message)
    }

}
