/*
 * Reloads the cancellation captcha for the fragment's mobile number when the captcha view asks for
 * a refresh. Before that, it runs the shared guard step on PendingRequestHolder, which updates the
 * guard for modes "0" to "4" or clears it under the lock.
 */
package app.usercenter.cancel.callback

import guard.PendingRequestHolder
import com.briletia.aui.form.captcha.T3CaptchaView

class CaptchaRefreshListener(val view: CancelCaptchaFragment) : T3CaptchaView.CaptchaCallback {
    override fun refreshCaptcha() {
        // Advance the pending guard for a known mode, otherwise drop it
        if (PendingRequestHolder.guard != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guard!!.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guard = null }
            }
        }
        view.presenter!!.loadCaptcha(view.getMobile())
    }
}
