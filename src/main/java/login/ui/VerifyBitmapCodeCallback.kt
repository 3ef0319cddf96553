/*
 * Network callback for checking the image captcha the user typed. Loading is shown on start and
 * hidden on complete, and every method first settles the shared pending guard. A 200 response
 * switches the login activity to VerifySmsCodeFragment with the view's mobile, type index and
 * agree flag, while other codes go through onError.
 */
package login.ui

import app.net.callback.NetCallback
import app.util.CommonHelper
import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.login.fragment.LoginVerifyBitmapCodePresenter
import guard.PendingRequestHolder

class VerifyBitmapCodeCallback(val presenter: LoginVerifyBitmapCodePresenter) : NetCallback<String> {

    override fun onComplete(key: String) {
        beforeCallback()
        presenter.view?.dismissLoading()
    }

    override fun onError(key: String, code: Int, errMsg: String) {
        beforeCallback()
        // Codes 20005 and 20006 fetch a new captcha and clear the typed code so the user can
        // retry; any other error is only logged.
        if (code == 20006 || code == 20005) {
            val viewRef = presenter.view
            if (viewRef != null) {
                beforeCallback()
                viewRef.requestCaptcha()
                viewRef.codeInput.clearAllContent()
            }
        } else {
            CommonHelper.logConcatPair(errMsg!!, "")
        }
    }

    override fun onStart(key: String) {
        beforeCallback()
        presenter.view?.showLoadingWithText("")
    }

    override fun onSuccess(key: String, code: Int, data: String?, message: String) {
        beforeCallback()
        beforeCallback()

        val viewRef = presenter.view ?: return
        if (200 == code) {
            beforeCallback()
            // Throws ClassCastException if the view's activity is not a T3LoginActivity.
            val activity = viewRef.activity as T3LoginActivity
            activity.switchFragment(
                VerifySmsCodeFragment.newInstance(viewRef.mobile, viewRef.typeIndex, viewRef.agreeFlag)
            )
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
