/*
 * Network callback for requesting a captcha through LoginCaptchaPresenter. Each method settles the
 * shared pending guard first. Success with code 200 tells the view the request worked, and any
 * other code is passed to onError with the server message, so a failure reaches the view as
 * onCaptchaResult(false, message).
 */
package login.ui

import app.net.callback.NetCallback
import com.briletia.passenger.login.fragment.LoginCaptchaPresenter
import guard.PendingRequestHolder

class CaptchaRequestCallback(val presenter: LoginCaptchaPresenter) : NetCallback<String> {

    override fun onComplete(key: String) {
        beforeCallback()
    }

    override fun onError(key: String, code: Int, errMsg: String) {
        beforeCallback()
        // With no view attached, the error is dropped.
        presenter.view?.onCaptchaResult(false, errMsg)
    }

    override fun onStart(key: String) {
        beforeCallback()
    }

    override fun onSuccess(key: String, code: Int, data: String?, message: String) {
        run {
            beforeCallback()
            run {
                beforeCallback()
            }
        }

        // Returns without reporting anything when the view is gone.
        val viewRef = presenter.view ?: return
        if (200 == code) {
            viewRef.onCaptchaResult(true, null)
        } else {
            onError(key, code, message)
        }
    }
}

// Dispatches to the pending guard while its state is "0".."4", otherwise clears it.
private fun beforeCallback() {
    if (PendingRequestHolder.pending == null) return
    when (PendingRequestHolder.mode) {
        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
        else -> synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.pending = null
        }
    }
}
