package app.usercenter.account

import app.net.callback.NetCallback
import app.util2.PassengerUtils
import com.briletia.passenger.base.view.CommonPurpleLoadingButton
import com.briletia.passenger.usercenter.setting.account.ModifyMobilePresenter
import probe.ProbeState

/**
 * Callback for the mobile-change request: toggles the loading button around the request and closes
 * the hosting activity once the server answers with code 200.
 */
class ModifyMobileCallback(
    private val presenter: ModifyMobilePresenter,
    private val button: CommonPurpleLoadingButton?
) : NetCallback {
    override fun onError(method: String, code: Int, msg: String?) {
        // record a probe hit in modes "0".."4", otherwise detach the recorder
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        // msg may be null here; it is passed to the toast as received.
        PassengerUtils.showShortText(msg)
    }

    override fun onStart(method: String) {
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        // The button is nullable, so a callback built without one still runs the request with no
        // loading state shown.
        button?.btnState = CommonPurpleLoadingButton.LoadingBtnState.LOADING
    }

    override fun onComplete(method: String) {
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        button?.btnState = CommonPurpleLoadingButton.LoadingBtnState.ENABLE
    }

    override fun onSuccess(
        method: String,
        code: Int,
        data: Any?,
        msg: String
    ) {
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        // Unchecked cast: a non-null data that is not a String throws ClassCastException before
        // any view work happens.
        data as String?
        if (ProbeState.recorder != null) {
            when (ProbeState.mode) {
                "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
            }
        }
        // When the presenter no longer has a view, the result is dropped, including the error
        // toast.
        presenter.view?.run {
            if (200 == code) {
                if (ProbeState.recorder != null) {
                    when (ProbeState.mode) {
                        "0", "1", "2", "3", "4" -> ProbeState.recorder.record(1)
                        else -> synchronized(ProbeState.lock) { ProbeState.recorder = null }
                    }
                }
                // Throws if the view has no activity at this point.
                activity!!.finish()
            } else {
                // Any non-200 success code is shown to the user the same way as a failed request.
                onError(method, code, msg)
            }
        }
    }
}
