/*
 * Handles the network result of submitting a dissent for DissentDialogPresenter. It shows a
 * loading indicator in onStart and clears it in onComplete. A 200 code dismisses the presenter's
 * view and passes position to that view's callback as the new step, while any other code is routed
 * to onError, whose message is shown as a short text. Each presenter.view access is null-checked,
 * so a missing view skips those UI steps.
 */
package app.pay.dissent.click

import guard.GuardState
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.pay.payment.express.dissentorder.fragment.DissentDialogPresenter

//后台请求回调
class DissentRequestCallback(
    val presenter: DissentDialogPresenter,
    val position: Int
) : NetCallback<Any> {
    override fun onStart(tag: String) {
        // Reports to the guard while a known mode is set, otherwise clears the reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        if (presenter.view != null) {
            presenter.view!!.showLoadingWithMessage("")
        }
    }

    override fun onSuccess(tag: String, code: Int, data: Any?, message: String) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // Example: code 200 with a view attached dismisses it, then calls
        // callback.onStepChanged(position); code 500 goes to onError carrying the server message.
        if (code == 200) {
            //删除当前对话框
            if (presenter.view != null) {
                val view = presenter.view!!
                if (GuardState.reporter != null) {
                    when (GuardState.mode) {
                        "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) { GuardState.reporter = null }
                    }
                }
                view.dismiss()
                val threadAllPresenter = view.callback
                if (threadAllPresenter != null) {
                    //通知更新
                    threadAllPresenter.onStepChanged(position)
                }
            }
        } else {
            // Non-200 responses reuse onError so their message is shown the same way as other
            // errors.
            onError(tag, code, message)
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // This view check only wraps the reporter check; the message below is shown even when the
        // view is null.
        if (presenter.view != null) {
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.reporter = null }
                }
            }
        }
        //显示错误信息
        PassengerUtils.showShortText(message)
    }

    override fun onComplete(tag: String) {
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        if (presenter.view != null) {
            // Clears the loading indicator that onStart showed.
            presenter.view!!.dismissLoading()
        }
    }
}
