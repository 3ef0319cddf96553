/*
 * Handles the reply to the request that sends or checks the cancellation captcha, and reports the
 * outcome through the presenter view's showVerifyResult. Every callback begins with the same step
 * on PendingRequestHolder: a present guard is updated for modes "0" to "4" and cleared under the
 * holder's lock for any other mode. No loading indicator is driven here. A non-200 code in
 * onSuccess is rerouted through onError.
 */
package app.usercenter.cancel.callback

import app.net.callback.NetCallback
import guard.PendingRequestHolder
import guard.GuardState
import com.briletia.passenger.usercenter.setting.cancel.CancelCaptchaPresenter

class CancelCaptchaSendCallback(private val presenter: CancelCaptchaPresenter) : NetCallback<Any> {
    override fun onComplete(key: String) {
        // Advance the pending guard for a known mode, otherwise drop it
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
    }

    override fun onStart(key: String) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
    }

    /**
     * Reports failure with the given message, which may be empty when it comes from a non-200
     * success reply. Nothing is shown once the view is detached.
     */
    override fun onError(key: String, code: Int, errorMessage: String) {
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        if (presenter.view != null) {
            presenter.view!!.showVerifyResult(false, errorMessage)
        }
    }

    /**
     * The guard step runs twice, re-reading the holder each time, before a 200 code is reported as
     * verified with no message.
     */
    override fun onSuccess(key: String, code: Int, data: Any?, msg: String) {
        val current: GuardState? = PendingRequestHolder.guard
        if (current != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        if (presenter.view != null) {
            if (code == 200) {
                presenter.view!!.showVerifyResult(true, null)
            } else {
                onError(key, code, msg)
            }
        }
    }
}
