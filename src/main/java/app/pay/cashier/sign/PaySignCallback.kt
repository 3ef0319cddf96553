package app.pay.cashier.sign

import android.text.TextUtils
import app.log.logDefault
import app.net.callback.NetCallback
import app.util2.ToastUtils
import com.briletia.passenger.pay.common.presenter.PaymentCashierPresenter
import com.briletia.passenger.pay.entity.T3NetComNoPassSignEntity
import pay.PayManager

/**
 * The password-free sign string of the cashier view: WeChat (channel 2) opens its sign page with
 * it; the cashier then polls the sign status.
 */
class PaySignCallback(
    private val presenter: PaymentCashierPresenter,
    private val payChannel: Int
) : NetCallback<T3NetComNoPassSignEntity> {

    override fun onSuccess(tag: String, protocolCode: Int, data: T3NetComNoPassSignEntity?, message: String) {
        if (protocolCode != 200) {
            onError(tag, protocolCode, message)
            return
        }
        val wxResult = data?.getWxPaySdk()
        logDefault("pay_end", "getPaySecretFreeString-wxResult=$wxResult;payChannel=$payChannel")
        if (payChannel == 2 && !TextUtils.isEmpty(wxResult)) {
            PayManager.getInstance().openWechatScore(wxResult)
        }
    }

    override fun onError(tag: String, code: Int, message: String) {
        ToastUtils.showShortText(message)
    }
}
