package app.pay.simplepay.async

import android.text.TextUtils
import app.log.logDefault
import app.net.callback.NetCallback
import app.pay.PayServiceImpl
import app.pay.wxpay.WxApiManager
import pay.PayManager
import app.util.CommonHelper
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.wx.WeChatHolder
import com.briletia.passenger.base.tempdagger.RequestErrorException
import com.briletia.passenger.pay.entity.PayParamEntity
import com.briletia.passenger.pay.entity.WXPayEntity
import com.briletia.passenger.pay.payment.simplepay.SimpleCommonPayPresenter
import com.tencent.mm.opensdk.modelpay.PayReq
import app.util2.showShortText

class SimplePayCallback(private val presenter: SimpleCommonPayPresenter, private val orderUuid: String) : NetCallback<PayParamEntity> {
    override fun onStart(tag: String) {
        presenter.apply {
            view?.apply {
                // The indicator is shown with empty text and is skipped when the presenter has no
                // view; onComplete hides it again.
                showLoadingWithText("")
            }
        }
    }

    override fun onError(tag: String, errorState: Int, msg: String) {
        presenter.apply {
            if (view != null){
                // The logged line reads orderPay :uuid=<orderUuid>;s1=<msg>;i=<errorState> under
                // the pay_simple tag; with no view, neither the log nor the error report to the
                // view happens.
                val builder = CommonHelper.newStringBuilder("orderPay :uuid= ")
                CommonHelper.appendFourStrings(builder, this@SimplePayCallback.orderUuid, ";s1=", msg!!, ";i=")
                CommonHelper.appendIntAndLog(builder, errorState, "pay_simple")
                view!!.onPayError(RequestErrorException(errorState, msg))
            }
        }
    }

    override fun onSuccess(tag: String, code: Int, payEntity: PayParamEntity?, msg: String) {
        presenter.apply {
            if (code == 200 && payEntity != null){
                // Both values are stored on the presenter before any branch runs, so the presenter
                // holds the order id and settlement id even when the view is gone and no payment
                // step starts.
                orderUuid = this@SimplePayCallback.orderUuid
                payNo = payEntity.settlementID
                if (view != null) {
                    val payType = payEntity.payType
                    CommonHelper.logConcatFour("orderPayWithType :payType= ", payType, ";orderUuid=", orderUuid.toString(), "pay_simple")
                    // A payType other than 1, 2, 3, 8 or 44 matches no branch, so a successful
                    // reply then starts nothing and only the log above records it.
                    when(payType) {
                        1 -> {
                            if (payEntity.noSecret) {
                                view!!.queryPayStatus(this@SimplePayCallback.orderUuid)
                            } else if (!TextUtils.isEmpty(payEntity.sdk)) {
                                PayManager.instance.payWithAlipaySdk(view!!.activity, payEntity.sdk) { status, payType ->
                                    handlePaymentResult(status, payType)
                                }
                            } else {
                                view!!.queryPayStatus(this@SimplePayCallback.orderUuid)
                            }

                        }
                        8 -> {
                            if (payEntity.noSecret) {
                                view!!.queryPayStatus(this@SimplePayCallback.orderUuid)
                            } else {
                                PayManager.instance.payWithUnion(payEntity.sdk) { status, payType ->
                                    handlePaymentResult(status,payType)
                                }
                            }
                        }
                        3 -> {

                            if (payEntity.noSecret) {
                                view!!.queryPayStatus(this@SimplePayCallback.orderUuid)
                            } else {
                                val sdk = payEntity.sdk
                                if (TextUtils.isEmpty(sdk)) {
                                    view!!.queryPayStatus(this@SimplePayCallback.orderUuid)
                                } else {
                                    PayManager.instance.payWithCmb(view!!.activity, sdk) { status, payType ->
                                        handlePaymentResult(status, payType)
                                    }
                                }
                            }
                        }
                        2 -> {
                            if (payEntity.noSecret) {
                                view!!.queryPayStatus(this@SimplePayCallback.orderUuid)
                            } else {
                                val sdk = payEntity.sdk
                                if (TextUtils.isEmpty(sdk)) {
                                    view!!.queryPayStatus(this@SimplePayCallback.orderUuid)
                                } else {
                                    // The sdk string holds JSON whose fields are copied one by one
                                    // onto the WeChat PayReq; if parsing returns null, nothing is
                                    // started and no status query is made.
                                    val wxpayEntity = JsonUtils2.fromJson(sdk, WXPayEntity::class.java)
                                    if (wxpayEntity != null) {
                                        val req = PayReq()
                                        req.nonceStr = wxpayEntity.nonceStr
                                        req.appId = wxpayEntity.appid
                                        req.partnerId = wxpayEntity.mchId
                                        req.prepayId = wxpayEntity.prepayId
                                        req.packageValue = wxpayEntity.pkg
                                        req.timeStamp = wxpayEntity.timestamp
                                        req.sign = wxpayEntity.sign
                                        PayManager.instance.payWechat(req) { status, payType ->
                                            handlePaymentResult(status, payType)
                                        }
                                    }
                                }
                            }
                        }
                        44 -> {
                            if (payEntity.noSecret) {
                                view!!.queryPayStatus(this@SimplePayCallback.orderUuid)
                            } else {
                                if(!TextUtils.isEmpty(payEntity.sdk)){
                                    // The result callback is registered on PayServiceImpl before
                                    // the WeChat checks, so it is set even when WeChat turns out
                                    // to be missing.
                                    PayServiceImpl.getInstance().callback = WxPayResultCallback(this@SimplePayCallback.presenter, payType, orderUuid!!)
                                    // WeChatHolder.wxApi must be created before this reply
                                    // arrives; when it is null the callback throws instead of
                                    // reporting an error to the view.
                                    val handler = WeChatHolder.wxApi ?: throw RuntimeException("crateWxApi first")
                                    // Without the WeChat app, a toast is shown and the cashier's
                                    // pay button is enabled again so another payment can be tried;
                                    // this cast requires the view to be a SimplePayFragment.
                                    if (!handler.isWXAppInstalled) {
                                        PassengerUtils.showShortText("未安装微信，请先安装微信")
                                        (view as SimplePayFragment).cashierView?.enablePayButton()
                                    } else {
                                        logDefault("pay_simple", "SimpleCommonPayPresenter-调起微信小程序 orderUuid=${orderUuid};sdk=${payEntity.sdk}")
                                        // cmbMiniAppId and sdk are both asserted non-null here;
                                        // sdk was checked just above.
                                        WxApiManager.getInstance().launchMiniProgram(payEntity.cmbMiniAppId!!, payEntity.sdk!!)
                                    }
                                }else{
                                    view!!.queryPayStatus(this@SimplePayCallback.orderUuid)
                                }
                            }
                        }
                    }
                }
            }else{
                // Passes the HTTP-level code as errorState.
                this@SimplePayCallback.onError(tag, code, msg)
            }
        }
    }

    override fun onComplete(tag: String) {
        // Dismisses the loading shown in onStart; as there, nothing happens without a view.
        presenter.apply {
            view?.apply {
                dismissLoading()
            }
        }
    }
}
