/*
 * Network callback that loads the captcha image for the bitmap-code presenter. Every lifecycle
 * method first settles the shared pending guard through beforeCallback. On success with code 200,
 * the returned image code is decoded to a bitmap and shown in the view. Any other code is routed
 * to onError, which logs the message.
 */
package login.ui

import app.net.callback.NetCallback
import app.util.CommonHelper
import app.util2.BitmapUtils
import com.briletia.passenger.login.entity.CaptchaEntity
import com.briletia.passenger.login.fragment.LoginVerifyBitmapCodePresenter
import guard.PendingRequestHolder

class CaptchaImageCallback(val presenter: LoginVerifyBitmapCodePresenter) : NetCallback<CaptchaEntity> {

    override fun onComplete(key: String) {
        beforeCallback()
    }

    override fun onError(key: String, code: Int, errMsg: String) {
        beforeCallback()
        // Errors only log the message paired with an empty string; the view is not updated.
        CommonHelper.logConcatPair(errMsg!!, "")
    }

    override fun onStart(key: String) {
        beforeCallback()
    }

    override fun onSuccess(key: String, code: Int, data: CaptchaEntity?, message: String) {
        beforeCallback()
        val entity = data as CaptchaEntity?
        beforeCallback()

        // A detached view (null) ends the callback silently, before the code is checked.
        val viewRef = presenter.view ?: return
        if (200 == code) {
            entity?.let {
                val imageCode = it.imageCode
                beforeCallback()
                viewRef.captchaImage.setImageBitmap(BitmapUtils.decodeBitmap(imageCode))
            }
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
