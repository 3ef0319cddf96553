/*
 * Handles the enterprise pay-order request and starts the payment channel named in the response.
 * onSuccess passes the response to handlePayOrder. On code 200 with a body, that method records
 * orderNo on the presenter, resets the cashier switches and branches on payType. Each SDK path
 * reports back through presenter.handlePaymentResult, while a secret-free flag or missing SDK data
 * falls back to payView.startPayment. Codes 30002 and 5009 finish the order as paid, and other
 * errors reach the view as a RequestErrorException. onStart and onComplete show and hide loading.
 */
package app.pay.enterprise.callback

import android.text.TextUtils
import app.net.callback.NetCallback
import app.util2.JsonUtils2
import com.briletia.passenger.base.tempdagger.RequestErrorException
import com.briletia.passenger.pay.entity.PayOrderEntity
import com.briletia.passenger.pay.entity.WXPayEntity
import com.briletia.passenger.pay.payment.enterprise.endpay.EnterprisePayPresenter
import com.tencent.mm.opensdk.modelpay.PayReq
import monitor.Monitor
import pay.PayManager

/**
 * 支付下单接口
 */
class PayOrderCallback(
    private val presenter: EnterprisePayPresenter,
    private val orderNo: String
) : NetCallback<PayOrderEntity> {
    /**
     * Also callable directly with the same arguments as onSuccess; a code other than 200 or a null
     * entity is sent to onError.
     */
    fun handlePayOrder(
        tag: String,
        code: Int,
        payOrderEntity: PayOrderEntity?,
        message: String
    ) {
        notifyMonitor()
        if (code == 200 && payOrderEntity != null) {
            notifyMonitor()
            notifyMonitor()
            // orderUuid is set before the view check, so it is recorded even when no view is
            // attached and nothing else runs.
            presenter.orderUuid = orderNo
            if (presenter.view == null) {
                return
            }
            // A payType outside 1, 2, 3, 4 and 8 matches no branch, so only the switch reset takes
            // effect.
            val type = payOrderEntity.payType.toInt()
            presenter.view?.let { view ->
                notifyMonitor()
                view.cashierView.resetSwitches()
            }
            when (type) {
                // Alipay: "1" in isNoSecretPayment or an empty alipaySdk string goes through
                // startPayment; otherwise the SDK string is launched with payView's activity.
                1 -> if ("1" == payOrderEntity.isNoSecretPayment || TextUtils.isEmpty(
                        payOrderEntity.alipaySdk
                    )
                ) {
                    presenter.payView!!.startPayment(orderNo)
                } else {
                    PayManager.instance.payWithAlipaySdk(
                        presenter.payView!!.activity,
                        payOrderEntity.alipaySdk
                    ) { resultStatus, resultMsg ->
                        presenter.handlePaymentResult(resultStatus, resultMsg)
                    }
                }

                2 -> {
                    val wxpaySdk = payOrderEntity.wxPaySdk
                    // WeChat uses the same fallback rule; here the SDK field is JSON that is
                    // parsed into WXPayEntity.
                    if ("1" == payOrderEntity.isNoSecretPayment || TextUtils.isEmpty(wxpaySdk)) {
                        presenter.payView!!.startPayment(orderNo)
                    } else {
                        val wxPayEntity = JsonUtils2.fromJson(
                            wxpaySdk,
                            WXPayEntity::class.java
                        )
                        // If parsing yields null, no payment is started and no result is reported.
                        if (wxPayEntity != null) {
                            // Fields map one to one, with mchId becoming partnerId and pkg
                            // becoming packageValue.
                            val payReq = PayReq()
                            payReq.nonceStr = wxPayEntity.nonceStr
                            payReq.appId = wxPayEntity.appid
                            payReq.partnerId = wxPayEntity.mchId
                            payReq.prepayId = wxPayEntity.prepayId
                            payReq.packageValue = wxPayEntity.pkg
                            payReq.timeStamp = wxPayEntity.timestamp
                            payReq.sign = wxPayEntity.sign
                            PayManager.instance.payWechat(payReq) { resultStatus, resultMsg ->
                                presenter.handlePaymentResult(
                                    resultStatus,
                                    resultMsg
                                )
                            }
                        }
                    }
                }

                3 -> {
                    val cmbPaySdk = payOrderEntity.cmbConenet
                    if ("1" == payOrderEntity.isNoSecretPayment || TextUtils.isEmpty(cmbPaySdk)) {
                        presenter.payView!!.startPayment(orderNo)
                    } else {
                        // This branch takes the activity from presenter.view, while the Alipay
                        // branch takes it from payView.
                        PayManager.instance.payWithCmb(
                            presenter.view!!.activity,
                            cmbPaySdk
                        ) { resultStatus, resultMsg ->
                            presenter.handlePaymentResult(
                                resultStatus,
                                resultMsg
                            )
                        }
                    }
                }

                // Type 4 starts no SDK and reports result status 0 with an empty message straight
                // away.
                4 -> presenter.handlePaymentResult(0, "")
                // The union branch checks a different flag: "0" in isOpenUnionPay or an empty
                // unionSdk falls back, and isNoSecretPayment is not consulted.
                8 -> if ("0" == payOrderEntity.isOpenUnionPay || TextUtils.isEmpty(
                        payOrderEntity.unionSdk
                    )
                ) {
                    presenter.payView!!.startPayment(orderNo)
                } else {
                    PayManager.instance.payWithUnion(
                        payOrderEntity.unionSdk
                    ) { resultStatus, resultMsg ->
                        presenter.handlePaymentResult(
                            resultStatus,
                            resultMsg
                        )
                    }
                }
            }
        } else {
            onError(tag, code, message)
        }
    }

    override fun onStart(tag: String) {
        notifyMonitor()
        presenter.view?.showLoadingWithText("")
    }

    override fun onSuccess(tag: String, code: Int, data: PayOrderEntity?, message: String) {
        notifyMonitor()
        handlePayOrder(tag, code, data, message)
    }

    override fun onError(tag: String, code: Int, message: String) {
        notifyMonitor()
        // Both codes are handled like 5009 in the cashier callback: the payment is marked
        // successful and the order is finished instead of showing an error.
        if (code == 30002 || code == 5009) {
            EnterprisePayPresenter.setPaySuccess(presenter, true)
            EnterprisePayPresenter.handleOrderFinished(presenter, orderNo)
            return
        }
        // Any other code reaches the view wrapped with its code and message.
        presenter.view?.onPayError(RequestErrorException(code, message))
    }

    override fun onComplete(tag: String) {
        notifyMonitor()
        presenter.view?.dismissLoading()
    }
}

/**
 * 模式为 0-4 时通知监听器，否则清除监听器
 */
private fun notifyMonitor() {
    if (Monitor.listener != null) {
        when (Monitor.mode) {
            "0", "1", "2", "3", "4" -> {
                Monitor.listener.onEvent(arrayOf(1))
                return
            }
        }
        synchronized(Monitor.lock) {
            Monitor.listener = null
        }
    }
}
