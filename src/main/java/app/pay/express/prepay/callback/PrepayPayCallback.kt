/*
 * Handles the response to the prepay request. onStart shows a loading message and onComplete
 * dismisses it. onError logs the message and re-enables the pay button. For code 200,
 * handleAdvancePayResult reads payType from the bean and stores settlementID on the presenter as
 * routePlanUuid. It then does one of two things: it has the view check the result directly, or it
 * starts a payment SDK through PayManager or WxApiManager. An SDK started through PayManager gets
 * a type-specific callback that holds the presenter. Codes other than 200 are routed to onError.
 */
package app.pay.express.prepay.callback

import android.text.TextUtils
import app.log.logDefault
import app.net.callback.NetCallback
import app.util.CommonHelper
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showShortText
import app.pay.PayServiceImpl
import app.pay.wxpay.WxApiManager
import app.wx.WeChatHolder
import com.briletia.passenger.pay.entity.AdvancePayEntity
import com.briletia.passenger.pay.entity.WXPayEntity
import com.briletia.passenger.pay.payment.express.prepay.fragment.DalraVanAdvancePayPresenter
import com.tencent.mm.opensdk.modelpay.PayReq
import pay.PayManager

class PrepayPayCallback(val presenter: DalraVanAdvancePayPresenter) : NetCallback<AdvancePayEntity> {

    override fun onStart(requestId: String) {
        if (presenter.view != null) {
            presenter.view?.showLoadingWithMessage("")
        }
    }

    /**
     * handleAdvancePayResult is public, so the same routing can also be run without going through
     * onSuccess.
     */
    override fun onSuccess(requestId: String, code: Int, bean: AdvancePayEntity?, msg: String) {
        handleAdvancePayResult(requestId, code, bean, msg)
    }

    override fun onError(requestId: String, code: Int, msg: String) {
        CommonHelper.logConcatPair("", msg)
        if (presenter.view != null) {
            presenter.view?.enablePayButton()
        }
    }

    override fun onComplete(requestId: String) {
        if (presenter.view != null) {
            presenter.view?.dismissLoading()
        }
    }

    /**
     * handle prepay result
     */
    fun handleAdvancePayResult(requestId: String, code: Int, bean: AdvancePayEntity?, msg: String) {
        if (200 == code) {
            presenter.let {
                if (bean != null && it.view != null) {
                    // A payType that is not an integer string throws NumberFormatException out of
                    // this method.
                    var payType = Integer.parseInt(bean.payType)
                    // This is set before branching, so every later path sees the current
                    // settlement id, including unsupported types.
                    it.routePlanUuid = bean.settlementID
                    logDefault("pay_pre","doPaySDKWithPayType settlementID=${it.routePlanUuid};payType=$payType")
                    when (payType) {
                        1 -> if (bean.noSecret) {//支付宝极简支付模式
                            it.view?.checkAdvancePayResult()
                        } else {
                            if (!TextUtils.isEmpty(bean.sdk)) {
                                PayManager.instance.payWithAlipaySdk(it.view?.getActivity(), bean.sdk, PrepayCallbackType1(it))
                            } else {
                                it.view?.checkAdvancePayResult()
                            }
                        }
                        8 -> if (bean.noSecret) {
                            it.view?.checkAdvancePayResult()
                        } else {
                            // Unlike types 1 and 3, an empty sdk is not checked here before the
                            // union SDK call.
                            PayManager.instance.payWithUnion(bean.sdk, PrepayCallbackType8(it))
                        }
                        3 -> {
                            if (bean.noSecret) {//招行极简支付模式
                                it.view?.checkAdvancePayResult()
                            } else {
                                val cmbSdk = bean.sdk
                                if (TextUtils.isEmpty(cmbSdk)) {
                                    it.view?.checkAdvancePayResult()
                                } else {
                                    PayManager.instance.payWithCmb(it.view?.getActivity(), cmbSdk, PrepayCallbackType3(it))
                                }
                            }
                        }
                        46 -> if (bean.noSecret) {//招行支付宝极简支付模式
                            it.view?.checkAdvancePayResult()
                        } else {
                            // This uses the same Alipay SDK call as type 1 but with its own
                            // callback, and there is no empty-sdk fallback.
                            PayManager.instance.payWithAlipaySdk(it.view?.getActivity(), bean.sdk, PrepayCallbackType46(it))
                        }
                        44 -> if (bean.noSecret) {
                            it.view?.checkAdvancePayResult()
                        } else {
                            if (!TextUtils.isEmpty(bean.sdk)) {
                                //执行微信支付
                                PayServiceImpl.getInstance().callback = WxPayResultCallback(it, payType)
                                // Throws if WeChatHolder.wxApi has not been created yet.
                                val wxApi = WeChatHolder.wxApi ?: throw RuntimeException("crateWxApi first")
                                if (!wxApi.isWXAppInstalled()) {
                                    val logPayType =  "预支付-未安装微信"
                                    logDefault("pay_pre",logPayType)
                                    PassengerUtils.showShortText("未安装微信，请先安装微信")
                                    it.view?.enablePayButton()
                                    // This leaves handleAdvancePayResult entirely. Dismissing the
                                    // loading message is left to onComplete.
                                    return
                                }
                                val logPayType =  "预支付-miniProgramPay settlementID=${it.routePlanUuid};sdk=${bean.sdk}"
                                logDefault("pay_pre",logPayType)
                                // bean.cmbMiniAppId is the first argument and the raw sdk string
                                // is the second.
                                WxApiManager.getInstance().launchMiniProgram(bean.cmbMiniAppId, bean.sdk)
                            } else {
                                it.view?.checkAdvancePayResult()
                            }
                        }
                        2 -> if (bean.noSecret) {
                            it.view?.checkAdvancePayResult()
                        } else {
                            val sdk = bean.sdk
                            if (!TextUtils.isEmpty(sdk)) {
                                // The sdk string is parsed as JSON into WXPayEntity, and its
                                // fields are copied into PayReq. If parsing yields null, nothing
                                // further happens and the pay button is not re-enabled.
                                val wxPayEntity = JsonUtils2.fromJson(sdk, WXPayEntity::class.java)
                                if (wxPayEntity != null) {
                                    val req = PayReq()
                                    req.nonceStr = wxPayEntity.getNonceStr()
                                    req.appId = wxPayEntity.getAppid()
                                    req.partnerId = wxPayEntity.getMchId()
                                    req.prepayId = wxPayEntity.getPrepayId()
                                    req.packageValue = wxPayEntity.getPkg()
                                    req.timeStamp = wxPayEntity.getTimestamp()
                                    req.sign = wxPayEntity.getSign()
                                    PayManager.instance.payWechat(req, PrepayCallbackType2(it))
                                }
                            } else {
                                it.view?.checkAdvancePayResult()
                            }
                        }
                        else -> PassengerUtils.showShortText("不支持该支付方式！")
                    }
                }
            }
        } else {
            // A non-200 code is handled like a network error: the message is logged and the pay
            // button re-enabled.
            onError(requestId, code, msg)
        }
    }
}
