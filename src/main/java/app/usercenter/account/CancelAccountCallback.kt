/*
 * Handles the reply to the cancellationSecondConfirm request sent by CancelAccountClickListener.
 * On code 200 it opens a CancelDialog whose message is taken from the response's checkEnumStr
 * field and hands the dialog's listener a CancelPageWrapper of the view. Other codes are routed to
 * onError, which logs a non-empty error and otherwise shows a network-error toast.
 */
package app.usercenter.account

import app.util2.showShortToast
import android.text.TextUtils
import app.cancel.dialog.CancelDialog
import app.net.callback.NetCallback
import guard.GuardState
import app.util.CommonHelper
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import com.briletia.componentusercenter.R
import com.briletia.passenger.usercenter.setting.account.CancelAccountPresenter

class CancelAccountCallback(private val presenter: CancelAccountPresenter) : NetCallback<String> {

    private fun callback(){
        GuardState.riseCall()
    }
    override fun onStart(url: String) {
        callback()
    }

    override fun onComplete(url: String) {
        callback()
    }

    override fun onError(url: String, code: Int, error: String) {
        callback()
        if (!TextUtils.isEmpty(error)) {
            CommonHelper.logConcatPair("",error!!)
        } else {
            PassengerUtils.showShortToast(R.string.network_error)
        }
    }

    override fun onSuccess(url: String, code: Int, response: String?, tag: String) {
        callback()
        callback()
        presenter.view?.apply {
            if (200 == code) {
                callback()
                val text = JsonUtils2.getJsonString(response, "checkEnumStr")
                // Example: a response without checkEnumStr, or with an empty one, shows the
                // cancel_dialog resource text instead.
                val value = if (TextUtils.isEmpty(text)) getString(R.string.cancel_dialog) else text!!
                val dialog = CancelDialog(activity!!, value)
                dialog.show()
                // The listener is attached only after show() has been called.
                dialog.listener = CancelPageWrapper(this)
            } else {
                // tag is passed in the error position, so a non-empty tag is logged and an empty
                // one brings up the toast.
                onError(url, code, tag)
            }
        }
    }
}
