/*
 * Fetches a remark and shows it as tips in setmealPopup above the clicked view. onStart shows the
 * loading dialog and onComplete dismisses it, so both must run for the dialog to close. A 200
 * response with data sets the tips. Any other response goes to onError, which shows the server
 * message as a short toast when it is not empty.
 */
package app.pay.cashier.sign

import android.text.TextUtils
import app.net.callback.NetCallback
import guard.PendingRequestHolder
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.pay.common.presenter.PaymentCashierPresenterNew

class RemarkCallback constructor(
    private val presenter: PaymentCashierPresenterNew
) : NetCallback<Map<String, Any>> {

    override fun onStart(tag: String) {
        // 模式为 "0"~"4" 时更新守卫状态，否则加锁清空
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        presenter.getLoadingDialog().showLoading("")
    }

    override fun onError(tab: String, code: Int, message: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        // An empty message shows nothing, so that failure passes without feedback.
        if (!TextUtils.isEmpty(message)) {
            PassengerUtils.showShortText(message)
        }
    }

    override fun onComplete(tab: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        presenter.getLoadingDialog().dismissLoading()
    }

    override fun onSuccess(tag: String, code: Int, data: Map<String, Any>?, message: String) {
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        var map = data
        if (PendingRequestHolder.state != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.state = null
                }
            }
        }
        if (code == 200 && data != null) {
            // With no view attached, the remark is dropped and no error is shown.
            presenter.view?.apply {
                // A missing remark key gives null tips, and a non-String value under that key
                // makes the cast throw ClassCastException.
                var remark = map!!.get("remark") as String?
                if (PendingRequestHolder.state != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.state.update(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.state = null
                        }
                    }
                }
                setmealPopup?.setTips(remark)
                // The popup is shown only when both clickedView and setmealPopup are present. The
                // tips are set first, so the popup appears with the new text.
                clickedView?.let { setmealPopup?.showAbove(it) }
            }
        } else {
            // Non-200 codes and null data share this error path, so only the message reaches the
            // user.
            onError(tag, code, message)
        }
    }
}
