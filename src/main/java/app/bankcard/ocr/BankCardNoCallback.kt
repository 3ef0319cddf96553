/*
 * Handles the reply to the OCR request for a bank card number: on success it fills the card field
 * of the presenter's view, and otherwise it shows an image error. Each callback first calls
 * pulseGuardState. Every step that touches the view stops when presenter.view is null, and
 * onComplete dismisses the loading indicator.
 */
package app.bankcard.ocr

import android.text.TextUtils
import app.net.callback.NetCallback
import app.util2.PassengerUtils
import app.util2.showShortText
import com.briletia.passenger.usercenter.entity.OcrResponseEntity
import com.briletia.passenger.usercenter.person.realname.bankcard.VerifyBankCardPresenter

class BankCardNoCallback(
    val presenter: VerifyBankCardPresenter,
) : NetCallback<OcrResponseEntity> {
    override fun onStart(tag: String) {
        pulseGuardState()
    }

    override fun onError(
        tag: String,
        code: Int,
        msg: String,
    ) {
        pulseGuardState()
        val view = presenter.view ?: return

        view.showImageError()

        // 状态码为 5008 时弹 toast 提示
        if (code == 5008) {
            pulseGuardState()
            PassengerUtils.showShortText(msg)
            // 清空错误提示
            view.errorTip.text = ""
        }
    }

    override fun onSuccess(
        tag: String,
        code: Int,
        data: OcrResponseEntity?,
        msg: String,
    ) {
        pulseGuardState()


        pulseGuardState()
        val view = presenter.view ?: return

        if (data != null && code == 200) {
            pulseGuardState()

            // 显示卡号
            if (!TextUtils.isEmpty(data.bankCardNo)) {
                view.bankCardEdit.setText(data.bankCardNo)
                // The cursor is placed after the last digit so that editing continues at the end
                // of the recognized number.
                view.bankCardEdit.setSelection(data.bankCardNo.length)
            }

            // 更新样式
            view.errorTip.text = ""
            view.updateCardPadding(true)
            view.setErrorState(true)
        } else {
            // A null body or any code other than 200 goes through onError, so it shows the same
            // image error as a failed request.
            onError(tag, code, msg)
        }
    }

    override fun onComplete(tag: String) {
        pulseGuardState()
        presenter.view?.dismissLoading()
    }
}
