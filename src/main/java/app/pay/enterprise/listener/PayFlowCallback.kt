/*
 * Handles the enterprise prepay request. onStart puts the pay button into its loading state,
 * onSuccess turns a 200 response carrying a PayEntity into a launch of the matching payment SDK,
 * and onComplete restores the button. Each SDK outcome goes back through presenter.showResult, or
 * through AlipayResultCallback or PrepayErrorHandler for channels 1 and 8. Once a probe check
 * clears the hook, the later checks in the same flow are skipped because they test for a non-null
 * hook.
 */
package app.pay.enterprise.listener

import android.text.TextUtils
import com.briletia.passenger.pay.entity.PayEntity
import com.briletia.passenger.pay.entity.WXPayEntity
import com.briletia.passenger.pay.payment.enterprise.prepay.EnterpriseAdvancePayPresenter
import com.briletia.passenger.pay.views.PurpleLoadingButton
import com.tencent.mm.opensdk.modelpay.PayReq
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showShortText
import app.pay.cashier.request.BaseCallback
import pay.PayManager
import probe.Probe

class PayFlowCallback(
    private val presenter: EnterpriseAdvancePayPresenter
) : BaseCallback<Any>() {

    /**
     * Paired with onComplete, which dismisses this overlay and sets the button back to ENABLE.
     */
    override fun onStart(requestTag: String) {
        // notify the probe hook, or clear it when the state is not "0".."4"
        if (Probe.hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        presenter.view?.let {
            it.setPayButtonState(PurpleLoadingButton.LoadingBtnState.LOADING)
            it.showLoadingWithText("")
        }
    }

    override fun onSuccess(requestTag: String, code: Int, data: Any?, message: String) {
        if (Probe.hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        // This is a nullable cast: a null data reaches the else branch below and is reported as a
        // failure even when code is 200.
        val payEntity = data as PayEntity?
        if (Probe.hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        presenter.view?.let { view ->
            when {
                // Only this branch launches a payment; the 109004 branch and the fallback branch
                // only close the screen or report a failure.
                code == 200 && payEntity != null -> {
                    if (Probe.hook != null) {
                        when (Probe.state) {
                            "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                            else -> synchronized(Probe.lock) { Probe.hook = null }
                        }
                    }
                    if (Probe.hook != null) {
                        when (Probe.state) {
                            "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                            else -> synchronized(Probe.lock) { Probe.hook = null }
                        }
                    }
                    presenter.view?.let {
                        // payType is a numeric string (1 Alipay, 2 WeChat Pay, 3 the cmb channel,
                        // 8 UnionPay); parseInt throws NumberFormatException for anything else,
                        // and channels outside these four show no result at all.
                        val payType = Integer.parseInt(payEntity.payType)
                        when (payType) {
                            1 -> {
                                // A no-secret flag of "1" or an empty SDK string skips the SDK and
                                // reports code 0 with no message straight to showResult.
                                if ("1" == payEntity.isNoSecretPayment
                                    || TextUtils.isEmpty(payEntity.alipaySdk)
                                ) {
                                    presenter.showResult(0, null)
                                } else {
                                    // Alipay is started from payView's activity and reports
                                    // through AlipayResultCallback, which forwards to the
                                    // presenter's deliverResult rather than to showResult.
                                    PayManager.instance.payWithAlipaySdk(
                                        presenter.payView!!.activity,
                                        payEntity.alipaySdk,
                                        AlipayResultCallback(presenter)
                                    )
                                }
                            }

                            2 -> {
                                if ("1" == payEntity.isNoSecretPayment
                                    || TextUtils.isEmpty(payEntity.wxPaySdk)
                                ) {
                                    presenter.showResult(0, null)
                                } else {
                                    // The SDK string is JSON; if it parses to null, no request is
                                    // sent and no result is shown.
                                    payEntity.wxPaySdk?.let { wxStr ->
                                        val wxPayEntity =
                                            JsonUtils2.fromJson(wxStr, WXPayEntity::class.java)
                                        wxPayEntity?.let { wx ->
                                            val req = PayReq().apply {
                                                nonceStr = wx.nonceStr
                                                appId = wx.appid
                                                partnerId = wx.mchId
                                                prepayId = wx.prepayId
                                                packageValue = wx.pkg
                                                timeStamp = wx.timestamp
                                                sign = wx.sign
                                            }
                                            // The WeChat response code and error message go to
                                            // showResult as they are.
                                            PayManager.instance.payWechat(req) { respCode, errorMsg ->
                                                presenter.showResult(respCode, errorMsg)
                                            }
                                        }
                                    }
                                }
                            }

                            3 -> {
                                if ("1" == payEntity.isNoSecretPayment
                                    || TextUtils.isEmpty(payEntity.cmbConenet)
                                ) {
                                    presenter.showResult(0, null)
                                } else {
                                    // The payment is launched only while the view still has an
                                    // activity; otherwise nothing happens and no result is shown.
                                    presenter.view?.activity?.let { activity ->
                                        PayManager.instance.payWithCmb(
                                            activity,
                                            payEntity.cmbConenet ?: ""
                                        ) { respCode, errorMsg ->
                                            presenter.showResult(respCode, errorMsg)
                                        }
                                    }
                                }
                            }

                            8 -> {
                                // This channel is gated by isOpenUnionPay being "0" instead of by
                                // the no-secret flag; either that or an empty unionSdk reports
                                // code 0 directly.
                                if ("0" == payEntity.isOpenUnionPay
                                    || TextUtils.isEmpty(payEntity.unionSdk)
                                ) {
                                    presenter.showResult(0, null)
                                } else {
                                    // The outcome goes to a PrepayErrorHandler built on the
                                    // presenter, not to showResult here.
                                    PayManager.instance.payWithUnion(
                                        payEntity.unionSdk,
                                        PrepayErrorHandler(presenter)
                                    )
                                }
                            }
                            else -> {}
                        }
                    }
                }

                // For this code the pay screen's activity is finished and the server message is
                // toasted.
                code == 109004 -> {
                    view.activity?.finish()
                    PassengerUtils.showShortText(message)
                }

                else -> {
                    // Any other code, or a 200 without an entity, ends in the fixed failure text
                    // "支付失败" (payment failed).
                    view.onPayFailed("支付失败")
                }
            }
        }
    }

    /**
     * Only the message is toasted here; this method does not touch the button or the overlay.
     */
    override fun onError(requestTag: String, code: Int, message: String?) {
        if (Probe.hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        PassengerUtils.showShortText(message)
        presenter.view
    }

    /**
     * Undoes what onStart set; with a null view nothing is reset.
     */
    override fun onComplete(requestTag: String) {
        if (Probe.hook != null) {
            when (Probe.state) {
                "0", "1", "2", "3", "4" -> Probe.hook.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.hook = null }
            }
        }
        presenter.view?.apply {
            dismissLoading()
            setPayButtonState(PurpleLoadingButton.LoadingBtnState.ENABLE)
        }
    }
}
