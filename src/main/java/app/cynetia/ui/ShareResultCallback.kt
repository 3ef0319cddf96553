/*
 * Handles the result of submitting a share. Every callback begins with the `GuardState` check:
 * with a registered callback it reports [1] for mode "0" to "4", otherwise it clears the callback
 * under the lock. `onSuccess` needs the presenter's view. With code 200 it calls
 * `shareWechatFriend(1, null)` and shows a short text. Any other code is passed to `onError`,
 * which only logs the message under "SHARE".
 */
package app.cynetia.ui

import app.log.logDefault
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.cynetia.CyneTiaPresenter
import guard.GuardState

/**
 * 分享结果
 */
class ShareResultCallback(val presenter: CyneTiaPresenter):NetCallback<String> {
    override fun onStart(key: String) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

    override fun onError(key: String, code: Int, message: String) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        logDefault("SHARE", message)
    }

    override fun onComplete(key: String) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

    override fun onSuccess(key: String, code: Int, data: String?, message: String) {
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val txt = data as String?
        if (GuardState.callback != null) {
            if (GuardState.mode != null && GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.report(arrayOf(1))
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val view = presenter.view
        // With no view attached, the result is ignored for every code, including errors.
        if (view != null) {
            if (code == 200) {
                view.shareWechatFriend(1, null)
                PassengerUtils.showShortText("分享成功")
            } else {
                // Re-entering `onError` runs the guard check a second time and logs the message,
                // but shows nothing to the user.
                onError(key, code, message)
            }
        }
    }
}
