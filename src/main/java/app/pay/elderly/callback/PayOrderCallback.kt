/*
 * Handles the pay-order response and launches the matching payment channel. onStart and onComplete
 * show and hide the loading dialog. onSuccess delegates to handlePayOrderResult, which sends
 * failures to onError, resets the layout switches and then branches on payType. Types 1, 2, 3 and
 * 8 either query the payment result at once or open the Alipay, WeChat, CMB or UnionPay SDK with
 * an ElderlyPaymentResultCallback, and type 4 finishes payment. onError retries on codes 30002 and
 * 5009 and otherwise reports a RequestErrorException to the view; each method first calls
 * removeGuard on the shared GuardState.
 */
package app.pay.elderly.callback

import android.text.TextUtils
import com.briletia.passenger.base.tempdagger.RequestErrorException
import com.briletia.passenger.pay.entity.PayOrderEntity
import com.briletia.passenger.pay.entity.WXPayEntity
import com.briletia.passenger.pay.payment.elderly.endpay.ElderlyPaymentPresenter
import com.tencent.mm.opensdk.modelpay.PayReq
import app.net.callback.NetCallback
import app.util2.JsonUtils2
import pay.PayManager
import app.util.CommonHelper
import guard.GuardState

/**
 * `payMethod` is passed both to queryPayResult and to handlePayment when a retry happens.
 */
class PayOrderCallback(private val presenter: ElderlyPaymentPresenter, private val payMethod: String) : NetCallback<PayOrderEntity> {
    override fun onSuccess(call: String, code: Int, data: PayOrderEntity?, message: String) {
        removeGuard()
        
        handlePayOrderResult(call, code, data as PayOrderEntity?, message)
    }

    fun handlePayOrderResult(call: String, code: Int, t: PayOrderEntity?, message: String) {
        removeGuard()
        
        // A 200 response with a null entity counts as failure. For example, code 200 with null
        // data reaches onError, which is not a retry code, so the view gets onPayFailed.
        if (code != 200 || t == null) {
            onError(call, code, message)
            return
        }
        
        removeGuard()
        
        removeGuard()
        
        val paymentView = presenter.view
        paymentView?.let { payView ->
            val payType = t.payType.toInt()
            
            removeGuard()
            
            val payDetailLayout = payView.payDetailLayout
            
            // The switches are reset before branching. This happens even when payType matches no
            // branch, in which case nothing else follows.
            payDetailLayout.resetSwitches()
            
            when (payType) {
                1 -> {
                    // When isNoSecretPayment is "1", no SDK is opened and the result is queried
                    // right away. The same rule applies in branches 2 and 3.
                    if ("1" == t.isNoSecretPayment) {
                        presenter.paymentView!!.queryPayResult(payMethod)
                    } else if (!TextUtils.isEmpty(t.alipaySdk)) {
                        val alipaySdk = t.alipaySdk
                        
                        PayManager.instance.payWithAlipaySdk(payView.activity, alipaySdk, ElderlyPaymentResultCallback(presenter))
                    } else {
                        presenter.paymentView!!.queryPayResult(payMethod)
                    }
                }
                2 -> {
                    if ("1" == t.isNoSecretPayment) {
                        presenter.paymentView!!.queryPayResult(payMethod)
                    } else {
                        val wxPaySdk = t.wxPaySdk
                        
                        if (!TextUtils.isEmpty(wxPaySdk)) {
                            // The WeChat JSON is parsed into WXPayEntity and mapped onto PayReq,
                            // with appid going to appId, mchId to partnerId and pkg to
                            // packageValue. If parsing yields null, neither the SDK nor a result
                            // query runs.
                            val wxPayEntity = JsonUtils2.fromJson(wxPaySdk, WXPayEntity::class.java)
                            
                            if (wxPayEntity != null) {
                                val payReq = PayReq().apply {
                                    this.nonceStr = wxPayEntity.nonceStr
                                    this.appId = wxPayEntity.appid
                                    this.partnerId = wxPayEntity.mchId
                                    this.prepayId = wxPayEntity.prepayId
                                    this.packageValue = wxPayEntity.pkg
                                    this.timeStamp = wxPayEntity.timestamp
                                    this.sign = wxPayEntity.sign
                                }
                                
                                PayManager.instance.payWechat(payReq, ElderlyPaymentResultCallback(presenter))
                            }
                        } else {
                            presenter.paymentView!!.queryPayResult(payMethod)
                        }
                    }
                }
                3 -> {
                    if ("1" == t.isNoSecretPayment) {
                        presenter.paymentView!!.queryPayResult(payMethod)
                    } else {
                        val cmbConenet = t.cmbConenet
                        
                        // Empty CMB content falls back to querying the result instead of opening
                        // the SDK.
                        if (TextUtils.isEmpty(cmbConenet)) {
                            presenter.paymentView!!.queryPayResult(payMethod)
                        } else {
                            CommonHelper.logConcatTwo("orderPayWithType ", cmbConenet, "ElderlyPaymentPresenter")
                            PayManager.instance.payWithCmb(payView.activity, cmbConenet, ElderlyPaymentResultCallback(presenter))
                        }
                    }
                }
                4 -> {
                    // Type 4 ends payment directly, with no SDK and no result query.
                    presenter.finishPayment()
                }
                8 -> {
                    val isOpenUnionPay = t.isOpenUnionPay
                    
                    // Only "0" skips the SDK. Any other value, including null, calls payWithUnion
                    // with unionSdk.
                    if ("0" == isOpenUnionPay) {
                        presenter.paymentView!!.queryPayResult(payMethod)
                    } else {
                        val unionSdk = t.unionSdk
                        
                        PayManager.instance.payWithUnion(unionSdk, ElderlyPaymentResultCallback(presenter))
                    }
                }
            }
        }
    }
    
    override fun onError(call: String, code: Int, message: String) {
        removeGuard()
        
        // Codes 30002 and 5009 re-enable the presenter and run handlePayment again with
        // `payMethod`. Every other code reaches the view, if one is attached, as a
        // RequestErrorException carrying the code and message.
        if (code == 30002 || code == 5009) {
            ElderlyPaymentPresenter.setEnabled(presenter, true)
            presenter.handlePayment(payMethod)
        } else {
            presenter.view?.onPayFailed(RequestErrorException(code, message))
        }
    }
    
    override fun onStart(call: String) {
        removeGuard()
        
        // Loading is always shown here; this callback has no silent option.
        presenter.view?.showLoadingWithText("")
    }
    
    override fun onComplete(call: String) {
        removeGuard()
        
        presenter.view?.dismissLoading()
    }

    // With a registered guard callback: notifies it while the mode is "0".."4", otherwise clears it.
    private fun removeGuard() {
        // Once a mode outside "0".."4" has cleared the callback, every later call in this callback
        // returns here immediately.
        if (GuardState.callback == null) return
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
            else -> synchronized(GuardState.lock) {
                GuardState.callback = null
            }
        }
    }
}
