/*
 * Handles the network result of an elderly advance-payment request for its presenter. onStart
 * shows a loading indicator and onComplete dismisses it. onError logs codes 5007 and 9002 and
 * passes every error to the view. onSuccess with code 200 stores the settlement id and the pay
 * type on the presenter, then either asks the view to check the result or launches a payment SDK
 * chosen by pay type: 1 Alipay, 2 WeChat, 3 CMB, 8 UnionPay. SDK failures go to the matching
 * AdvancePayErrorCallbackTypeN, which is built with the same presenter.
 */
package app.pay.prepay.callback

import android.text.TextUtils
import app.net.callback.NetCallback
import app.util.CommonHelper
import app.util2.JsonUtils2
import com.briletia.passenger.pay.entity.AdvancePayEntity
import com.briletia.passenger.pay.entity.WXPayEntity
import com.briletia.passenger.pay.payment.elderly.prepay.ElderlyAdvancePaymentPresenter
import com.tencent.mm.opensdk.modelpay.PayReq
import guard.PendingRequestHolder
import pay.PayManager

class PrepayResultCallback(val presenter: ElderlyAdvancePaymentPresenter): NetCallback<AdvancePayEntity> {
    override fun onComplete(requestId: String) {
        // 挂起请求：模式为0-4时分发，否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The view is nullable, so the loading indicator is only dismissed while a view is
        // attached.
        presenter.view?.dismissLoading();
    }

    override fun onError(requestId: String, code: Int, message: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Only these two codes are logged, and every code is still forwarded to the view below.
        if (5007 == code || 9002 == code) {
            CommonHelper.logConcatPair("", message!!);
        }
        // If no view is attached, the error is dropped without any other handling.
        if (presenter.view != null) {
            Throwable()
            presenter.view!!.handleError(code, message)
        }
    }

    override fun onStart(requestId: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // The loading indicator is shown with empty text.
        presenter.view?.showLoadingWithText("");
    }

    override fun onSuccess(requestId: String, code: Int, data: AdvancePayEntity?, message: String) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // Only 200 counts as success; any other code, including other 2xx values, goes to onError
        // with the same requestId and message.
        if (200 == code) {
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            if (PendingRequestHolder.pending != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pending = null
                    }
                }
            }
            // A missing body or a detached view ends handling here, before any presenter state is
            // changed.
            if (data == null || presenter.view == null) return;
            //设置结算Id
            val payType = data.payType
            // payType is parsed as a decimal integer, so "2" becomes 2 and takes the WeChat
            // branch; a non-numeric value makes parseInt throw NumberFormatException.
            val advancePaymentId = Integer.parseInt(payType)
            // The settlement id and the pay status are stored before the branch runs, so they are
            // set even for pay types that no branch handles.
            presenter.settlementId = data.settlementID
            presenter.payStatus = advancePaymentId

            // Pay types other than 1, 2, 3 and 8 fall through with no SDK call and no result
            // check.
            when (advancePaymentId) {
                1 -> {
                    if (data.noSecret) {
                        presenter.view!!.checkAdvancePayResult();
                    } else {
                        val payParams = data.sdk
                        if (!TextUtils.isEmpty(payParams)) {

                            PayManager.instance.payWithAlipaySdk(presenter!!.view!!.activity, payParams, AdvancePayErrorCallbackType1(presenter))
                        } else {
                            //SDK参数为空
                            presenter.view!!.checkAdvancePayResult();
                        }
                    }
                }

                2 -> {
                    if (data.noSecret) {
                        presenter.view!!.checkAdvancePayResult();
                    } else {
                        val payParams = data.sdk
                        if (!TextUtils.isEmpty(payParams)) {
                            val wxPayReqModel: WXPayEntity? =
                                JsonUtils2.fromJson(payParams, WXPayEntity::class.java)
                            // If parsing the JSON yields null, this branch neither launches WeChat
                            // pay nor checks the result.
                            if (wxPayReqModel != null) {
                                // The parsed fields map onto PayReq under different names: mchId
                                // becomes partnerId and pkg becomes packageValue.
                                val wxPayReq = PayReq()
                                wxPayReq.nonceStr = wxPayReqModel.nonceStr
                                wxPayReq.appId = wxPayReqModel.appid
                                wxPayReq.partnerId = wxPayReqModel.mchId
                                wxPayReq.prepayId = wxPayReqModel.prepayId
                                wxPayReq.packageValue = wxPayReqModel.pkg
                                wxPayReq.timeStamp = wxPayReqModel.timestamp
                                wxPayReq.sign = wxPayReqModel.sign
                                PayManager.instance.payWechat(wxPayReq, AdvancePayErrorCallbackType2(presenter))
                            }
                        } else {
                            //SDK参数为空
                            presenter.view!!.checkAdvancePayResult();
                        }
                    }
                }

                3 -> {
                    //招行支付
                    if (data.noSecret) {
                        presenter.view!!.checkAdvancePayResult();
                    } else {
                        val payParams = data.sdk
                        if (TextUtils.isEmpty(payParams)) {
                            //SDK参数为空
                            presenter.view!!.checkAdvancePayResult();
                        } else {

                            // retryAllowed is set only when the CMB app is not installed, and
                            // payWithCmb is called in both cases.
                            if (!PayManager.instance.isCmbAppInstalled()) {
                                presenter.retryAllowed = true;
                            }
                            PayManager.instance.payWithCmb(
                                presenter!!.view!!.activity,
                                payParams,
                                AdvancePayErrorCallbackType3(presenter)
                            );
                        }
                    }
                }

                8 -> {
                    // Type 8 reads isNoSecret the same way as the other types: "1" finishes at
                    // once, and any other value goes on to the SDK.
                    if (data.noSecret) {
                        presenter.view!!.checkAdvancePayResult()
                    } else {
                        //银联支付
                        presenter.retryAllowed = true;
                        PayManager.instance.payWithUnion(
                            data.sdk,
                            AdvancePayErrorCallbackType8(presenter)
                        );
                    }
                }
            }
        } else {
            // A non-200 code is routed through onError, so it gets the same logging and view
            // handling as a transport error.
            onError(requestId, code, message);
        }
    }
}
