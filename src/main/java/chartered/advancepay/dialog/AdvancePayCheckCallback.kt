/*
 * Callback for the chartered prepay advance-pay check. onStart shows the view's loading state.
 * onSuccess acts only when code is 200 and the Boolean body is null: it marks the presenter as
 * submitting, hides loading, logs the uuid, restores the pay button and dismisses the view.
 * onError only runs guard, and onComplete hides loading again. Every callback starts with guard().
 */
package chartered.advancepay.dialog

import app.net.callback.NetCallback
import app.util.CommonHelper
import com.briletia.passenger.pay.payment.chartered.prepay.CharteredPrePayPresenter
import com.briletia.passenger.pay.views.PurpleLoadingButton
import monitor.Monitor

// 存在监听时：模式为"0"~"4"则通知监听，否则加锁清除监听
private fun guard() {
    if (Monitor.listener != null) {
        when (Monitor.mode) {
            "0", "1", "2", "3", "4" -> {
                Monitor.listener.dispatch(arrayOf(1))
                return
            }
        }
        synchronized(Monitor.lock) {
            Monitor.listener = null
        }
    }
}

class AdvancePayCheckCallback(
    private val presenter: CharteredPrePayPresenter,
    private val uuid: String?
) : NetCallback<Boolean> {
    override fun onStart(requestId: String) {
        guard()
        presenter.view?.let { view ->
            guard()
            view.showLoading()
        }
    }

    override fun onSuccess(requestId: String, code: Int, data: Boolean?, message: String) {
        guard()
        val isValid = data as Boolean?

        guard()

        // code为200且无返回数据时视为校验通过
        if (200 == code && isValid == null) {
            // 检查通过，隐藏dialog提交按钮设置为可提交
            guard()
            // Only reached for code 200 with a null body, while a true or false body skips the
            // whole block; for example, code 200 with data=false leaves submitting unchanged and
            // the dialog open.
            presenter.submitting = true

            presenter.view?.apply {
                this.dismissLoading()

                guard()

                // 输出调用链路
                CommonHelper.logConcatTwo("onAdvancePayCheckSuccess >>> uuid=", uuid.toString(), "chartered_pre_pay")

                // 恢复支付按钮状态
                this.payButton?.let { button ->
                    button.setBtnState(PurpleLoadingButton.LoadingBtnState.ENABLE)
                    // The button is first set to the ENABLE state, then isEnabled follows
                    // agreementChecked, so an unchecked agreement leaves a button in the enabled
                    // style that cannot be tapped.
                    if (this.agreementChecked) {
                        this.payButton!!.isEnabled = true
                    } else {
                        this.payButton!!.isEnabled = false
                    }
                }
                this.dismiss()
            }
        }
    }

    override fun onError(requestId: String, code: Int, message: String) {
        guard()
    }

    override fun onComplete(requestId: String) {
        guard()
        presenter?.view?.dismissLoading()
    }
}
