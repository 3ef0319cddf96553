package chartered.advancepay.dialog

import app.net.callback.NetCallback
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showLongText
import app.util2.showLongToast
import com.briletia.passenger.pay.R
import com.briletia.passenger.pay.entity.CharteredAdvancePayEntity
import com.briletia.passenger.pay.entity.WXPayEntity
import com.briletia.passenger.pay.payment.chartered.prepay.CharteredPrePayPresenter
import com.tencent.mm.opensdk.modelpay.PayReq
import monitor.Monitor
import pay.PayManager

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

class ChargeAdvancePayCallback(private val presenter: CharteredPrePayPresenter) : NetCallback<CharteredAdvancePayEntity> {
    override fun onStart(requestId: String) {
        guard()
        this.presenter?.view?.showLoadingWithMessage("")
    }

    override fun onSuccess(requestId: String, code: Int, data: CharteredAdvancePayEntity?, message: String) {
        guard()
        val advancePayEntity = data as CharteredAdvancePayEntity?

        guard()

        guard()

        guard()

        // Nothing happens when data is null or no view is attached. payType must be non-null,
        // because the !! throws before the when can reach its else branch.
        advancePayEntity?.let { advancePayEntity ->
            presenter.view?.let { view ->
                when (advancePayEntity.payType!!.toInt()) {

                    1 -> {
                        if (advancePayEntity.noSecret) {
                            // 免密支付直接刷新订单
                            view.loadOrderDetail()
                        } else {
                            val sdkStr = advancePayEntity.sdk
                            if (sdkStr.isNullOrEmpty()) {
                                // 逻辑异常
                                view.loadOrderDetail()
                            } else {
                                PayManager.instance
                                    .payWithAlipaySdk(
                                        view.activity,
                                        sdkStr,
                                        PayResultCallback(presenter)
                                    )
                            }
                        }
                    }

                    2 -> {
                        if (advancePayEntity.noSecret) {
                            // 免密支付直接刷新订单
                            view.loadOrderDetail()
                        } else {
                            val sdkStr = advancePayEntity.sdk
                            if (sdkStr.isNullOrEmpty()) {
                                // 逻辑异常
                                view.loadOrderDetail()
                            } else {
                                // For WeChat the sdk string is JSON mapped into WXPayEntity. If
                                // the result is null, the let block is skipped, so neither a
                                // payment nor an order reload starts.
                                val wxSdkEntity =
                                    JsonUtils2.fromJson(sdkStr, WXPayEntity::class.java)

                                wxSdkEntity?.let {
                                    // Fields are copied one to one into the WeChat PayReq, with
                                    // mchId becoming partnerId and pkg becoming packageValue.
                                    val payReq = PayReq()

                                    payReq.nonceStr = wxSdkEntity.nonceStr

                                    payReq.appId = wxSdkEntity.appid

                                    payReq.partnerId = wxSdkEntity.mchId

                                    payReq.prepayId = wxSdkEntity.prepayId

                                    payReq.packageValue = wxSdkEntity.pkg

                                    payReq.timeStamp = wxSdkEntity.timestamp

                                    payReq.sign = wxSdkEntity.sign

                                    PayManager.instance
                                        .payWechat(payReq, PayResultCallback(presenter))
                                }
                            }
                        }
                    }

                    // The Union branch has no empty check, so the sdk value goes to payWithUnion
                    // as it is, even when null or empty.
                    8 -> {
                        if (advancePayEntity.noSecret) {
                            // 免密支付直接刷新订单
                            view.loadOrderDetail()
                        } else {
                            PayManager.instance
                                .payWithUnion(
                                    advancePayEntity.sdk,
                                    PayResultCallback(presenter)
                                )
                        }
                    }

                    3 -> {
                        if (advancePayEntity.noSecret) {
                            // 免密支付直接刷新订单
                            view.loadOrderDetail()
                        } else {
                            val sdkStr = advancePayEntity.sdk
                            if (sdkStr.isNullOrEmpty()) {
                                // 逻辑异常
                                view.loadOrderDetail()
                            } else {
                                PayManager.instance
                                    .payWithCmb(
                                        view.activity,
                                        sdkStr,
                                        PayResultCallback(presenter)
                                    )
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun onError(requestId: String, code: Int, message: String) {
        guard()

        // A blank or null message falls back to the network_error string resource, so one of the
        // two toasts is shown in either case.
        if (message.isNullOrEmpty()) {
            PassengerUtils.showLongToast(R.string.network_error)
        } else {
            PassengerUtils.showLongText(message)
        }
        presenter.view?.let {
            Throwable()
            // The pay button is refreshed after the toast, but only while the presenter still has
            // a view.
            it.updatePayButton()
        }
    }

    override fun onComplete(requestId: String) {
        guard()
        // Pairs with the showLoadingWithMessage call in onStart.
        presenter?.view?.dismissLoading()
    }

}
