/*
 * Runs payment for a mall order: it loads the list of payment channels, asks the server for pay
 * parameters for an order, and passes them to the pay SDK that matches the returned numeric pay
 * type. Every SDK result comes back through onPayResult, which hands a success to the activity's
 * getShopDetailConfirm and a failure to onPayFailed. getShopDetailConfirm polls getShopDetail on a
 * timer until an order status other than 0 arrives or the time limit passes. The flags
 * isPaySuccess and isPayChecking and the timer handle mTimerSub are shared by orderPay, which
 * resets them, getShopDetail, which sets them, and the polling loop, which reads them.
 */
package com.briletia.passenger.pay.payment.shop

import android.text.TextUtils
import androidx.annotation.Keep
import app.log.logDefault
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.pay.PayServiceImpl
import app.pay.wxpay.PayCompletionCallback
import app.pay.wxpay.PayNotifyCallback
import app.pay.wxpay.PayOutcomeCallback
import app.pay.wxpay.PayResultCallback
import app.pay.wxpay.PayStatusCallback
import app.pay.wxpay.PaymentCallback
import app.pay.wxpay.WxApiManager
import app.pay.wxpay.WxPayResultCallback
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showShortText
import app.util2.RxTransformers
import app.wx.WeChatHolder
import cashier.paytype.ui.MallApiUrls
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.mvp.BasePresenter
import com.briletia.passenger.pay.entity.PayParamEntity
import com.briletia.passenger.pay.entity.PaymentCashierTypeBean
import com.briletia.passenger.pay.entity.WXPayEntity
import com.briletia.passenger.pay.payment.shop.entity.ListEntity
import com.briletia.passenger.pay.payment.shop.entity.MallOrderDetailEntity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import pay.PayManager

@Keep
class MallPaymentPresenter @Inject constructor(
    private val mActivity: MallPaymentActivity
) : BasePresenter<MallPaymentActivity>(mActivity) {

    /**
     * True only while a confirmation poll runs; each order detail result passes it to the
     * activity, and it is cleared by a paid status, a timeout or a tick that sees success.
     */
    private var isPayChecking = false

    /**
     * Holds the running poll; while it is non-null, getShopDetailConfirm starts no second poll,
     * and destroyDispose sets it back to null.
     */
    private var mTimerSub: Disposable? = null

    /**
     * Becomes true once any order detail reports a nonzero orderStatus; only orderPay sets it back
     * to false.
     */
    private var isPaySuccess = false

    /**************************************************************************************************************
     * 收银台跳转支付授权回调
     **************************************************************************************************************/
    fun onPayResult(orderCode: String?, type: Int, payType: Boolean, code: Int, content: String?) {
        // Only code and content decide the outcome; code 0 counts as success.
        handlePaymentResult(orderCode, code, content)
    }

    /**************************************************************************************************************
     * 处理商城支付回调结果
     **************************************************************************************************************/
    private fun handlePaymentResult(orderCode: String?, code: Int, content: String?) {
        logDefault(TAG, "handlePaymentResult >>> orderCode=${orderCode},content=${content},code=${code}" + ",mActivity=${mActivity}")
        if (mActivity == null) {
            return
        }
        // On success the order code goes to the activity for confirmation; any other code passes
        // content to onPayFailed as the message.
        if (code == 0) {
            mActivity.getShopDetailConfirm(orderCode)
        } else {
            mActivity.onPayFailed(content)
        }
    }

    /**
     * Calling this when no poll runs does nothing; nulling the field lets the next
     * getShopDetailConfirm start a fresh timer.
     */
    fun destroyDispose() {
        mTimerSub?.let {
            it.dispose()
            mTimerSub = null
        }
    }

    /**
     * lastPayType is sent only when positive and isQuickPass only when not null, so 0 and null
     * leave those keys out of the request.
     */
    fun getPayChannelList(isQuickPass: Boolean?, lastPayType: Int) {
        val netParams = ModelNetMap("payment/v3/channel/list")
        if (lastPayType > 0) {
            netParams.put("lastPayType", lastPayType)
        }
        if (isQuickPass != null) {
            netParams.put("isQuickPass", isQuickPass)
        }
        NetRequestHandler.getProvider(null).request(netParams, object : NetCallback<ListEntity<PaymentCashierTypeBean>> {
            override fun onStart(requestId: String) {

            }

            override fun onError(requestId: String, code: Int, message: String) {
                view?.onGetPayChannelListFailed()
            }

            override fun onSuccess(requestId: String, code: Int, data: ListEntity<PaymentCashierTypeBean>?, msg: String) {
                // A null body or null list with code 200 reaches neither callback; any other code
                // goes through onError, so the view gets the failure callback.
                var request = data
                if (code == 200) {
                    if (request != null) {
                        request.list?.let {
                            if (view == null)
                                return
                            // drop channels without a name
                            val itl = (it as MutableList<PaymentCashierTypeBean?>).iterator()
                            while (itl.hasNext()) {
                                val next = itl.next()
                                if ((next != null) && (TextUtils.isEmpty(next.payName))) {
                                    itl.remove()
                                }
                            }
                            view?.onGetPayChannelListSuccess(request)
                        }
                    }
                } else {
                    onError(requestId, code, msg)
                }
            }

            override fun onComplete(requestId: String) {

            }

        })
    }

    /**
     * 获取商城订单支付信息
     * isLooper 是否是轮询
     */
    fun getShopDetail(orderCode: String?, isLooper: Boolean) {
        logDefault(TAG, "getShopDetail >>> start,orderCode=$orderCode;isLooper=$isLooper")
        val netParams = ModelNetMap(MallApiUrls.orderInfoUrl, netGroup)
        netParams.put("orderCode", orderCode)
        NetRequestHandler.create(null).request(netParams, object : NetCallback<MallOrderDetailEntity> {
            override fun onStart(requestId: String) {

            }

            override fun onError(requestId: String, code: Int, message: String) {
                if (view != null) {
                    if (!isLooper)
                        view?.onShopOrderDetailFailed()
                }
            }

            override fun onSuccess(requestId: String, code: Int, data: MallOrderDetailEntity?, msg: String) {
                if (code == 200) {
                    logDefault(TAG, "getShopDetail >>> result=${data}")
                    data?.let {
                        val orderStatus = it.orderStatus
                        logDefault(TAG, "getShopDetail >>> orderStatus=${orderStatus}")
                        // Any status other than 0 marks the order paid and ends checking; status 0
                        // leaves both flags unchanged.
                        if (orderStatus != 0) {
                            isPaySuccess = true
                            isPayChecking = false
                        }
                    }
                    // The activity gets every 200 response, even with null data, along with
                    // isPayChecking as updated above, so the response that ends the poll carries
                    // false.
                    if (mActivity != null) {
                        mActivity.onGetShopOrderDetailSuccess(data, isLooper, isPayChecking)
                    }
                } else {
                    onError(requestId, code, msg)
                }
            }

            override fun onComplete(requestId: String) {

            }

        })
    }


    /**
     * 商城支付轮询
     */
    fun getShopDetailConfirm(orderCode: String?) {
        logDefault(
            TAG,
            "getShopDetailConfirm >>> 商城支付开始轮询 orderCode=${orderCode}," + "isPaySuccess=${isPaySuccess}"
        )
        // After a confirmed payment the call only stops any remaining timer and starts nothing.
        if (isPaySuccess) {
            destroyDispose()
            return
        }
        // Repeated success callbacks during a poll are ignored so that only one timer runs.
        if (mTimerSub != null) return

        logDefault(
            TAG,
            "getShopDetailConfirm >>> 商城支付开始轮询 orderCode=${orderCode},isPaySuccess=${isPaySuccess}"
        )
        isPayChecking = true
        mActivity.setPayLoading()
        // The first tick fires after 1 s and then every 2 s with values 0, 1, 2 and so on; ticks 0
        // to 7 each send one request (8 requests, at 1 to 15 s), and tick 8 at 17 s times out.
        mTimerSub = Observable.interval(1L, 2L, TimeUnit.SECONDS)
            .compose(RxTransformers.observableTransformer())
            .subscribe(Consumer {
                // A success set by an earlier response ends the loop at the next tick, without
                // sending another request.
                if (isPaySuccess) {
                    isPayChecking = false
                    destroyDispose()
                } else {
                    if (it > 7) {
                        isPayChecking = false
                        logDefault(TAG, "getShopDetailConfirm >>> 商城支付支付超时，请重新支付")
                        destroyDispose()
                        mActivity.onPayFailed(Throwable("支付超时，请重新支付"))
                    } else {
                        getShopDetail(orderCode, true)
                    }
                }
            })
    }

    /**
     * 支付订单
     */
    fun orderPay(orderCode: String?, payChannel: Int) {
        // Clearing both flags lets a new attempt poll again instead of returning at once because a
        // previous order was paid.
        isPaySuccess = false
        isPayChecking = false
        val netParams = ModelNetMap("mall/order/pay", netGroup)
        netParams.put("orderCode", orderCode)
        netParams.put("payOrderChannel", payChannel)
        NetRequestHandler.getProvider(null).request(netParams, object : NetCallback<PayParamEntity> {
            override fun onStart(requestId: String) {

            }

            override fun onError(requestId: String, code: Int, message: String) {
                // A pay start that fails (no pay string, or a pay SDK that throws, such as WeChat
                // before its API is created) shows its message, as a failed payment does.
                if (view != null) {
                    PassengerUtils.showShortText("".plus(message))
                    view?.onShopOrderPayFailed()
                }
            }

            // A non-200 code reuses onError, so it shows the same message and failure callback.
            override fun onSuccess(requestId: String, code: Int, data: PayParamEntity?, msg: String) {
                if (code == 200) {
                    if (view != null) {
                        orderPayWithType(orderCode, data)
                    }
                } else {
                    onError(requestId, code, msg)
                }
            }

            override fun onComplete(requestId: String) {

            }

        })
    }

    /**
     * 支付功能
     */
    private fun orderPayWithType(orderCode: String?, result: PayParamEntity?) {
        // With no pay parameters nothing is reported to the view or the activity.
        if (result == null) {
            return
        }
        val activity = mActivity
        val payCallback = object : PaymentCallback {
            override fun onPaymentResult(flag: Int, isSuccess: Boolean, payTypeCode: Int, content: String?) {
                onPayResult(orderCode, flag, isSuccess, payTypeCode, content)
            }
        }
        if (activity == null) {
            logDefault("T3PassengerPay", "activity is null")
            return
        }
        if (result == null) {
            logDefault("T3PassengerPay", "entity is null")
            return
        }
        val payType = result.payType
        val isNoSecret = result.noSecret
        val sdk = result.sdk

        /*
         * 不需要密码直接返回成功
         */
        if (isNoSecret || TextUtils.isEmpty(sdk)) {
            payCallback.onPaymentResult(payType, true, 0, "")
            return
        }
        // Each SDK branch wraps payCallback with the pay type so its result returns through
        // onPayResult; type 4 succeeds without an SDK, and an unknown type only shows a toast and
        // reports no result.
        when (payType) {
            1 -> if (!TextUtils.isEmpty(sdk)) {
                PayManager.instance.payWithAlipaySdk(activity, sdk, PayStatusCallback(payType, payCallback))
            }

            2 -> {
                // The sdk string is JSON whose fields are copied into the WeChat PayReq; if
                // parsing gives null, no request is sent and no result follows.
                val wxResult = JsonUtils2.fromJson(sdk, WXPayEntity::class.java)
                if (wxResult != null) {
                    val req = PayReq()
                    req.nonceStr = wxResult.nonceStr
                    req.appId = wxResult.appid
                    req.partnerId = wxResult.mchId
                    req.prepayId = wxResult.prepayId
                    req.packageValue = wxResult.pkg
                    req.timeStamp = wxResult.timestamp
                    req.sign = wxResult.sign
                    PayManager.instance.payWechat(req, PayOutcomeCallback(payType, payCallback))
                }
            }

            3 -> PayManager.instance.payWithCmb(activity, sdk, PayCompletionCallback(payType, payCallback))
            4 -> payCallback.onPaymentResult(payType, true, 0, "")
            8 -> PayManager.instance.payWithUnion(sdk, PayNotifyCallback(payType, payCallback))

            // The result callback is registered before the WeChat API is checked, so it stays
            // registered even when the app is missing and only a toast is shown.
            44 -> {
                //微信小程序
                PayServiceImpl.getInstance().callback = WxPayResultCallback(payType, payCallback)

                // A missing WeChatHolder.wxApi throws here instead of launching.
                val wxApi: IWXAPI = WeChatHolder.wxApi ?: throw RuntimeException("crateWxApi first")
                if (!wxApi.isWXAppInstalled) {
                    logDefault("pay_pre", "收银台-未安装微信")
                    PassengerUtils.showShortText("未安装微信，请先安装微信")
                } else {
                    logDefault("pay_end", "收银台-miniProgramPay sdk=" + result.sdk)
                    // The mini program is launched with the order's cmbMiniAppId and the sdk
                    // string as its payload.
                    WxApiManager.getInstance().launchMiniProgram(result.cmbMiniAppId, result.sdk)
                }
            }

            46 -> PayManager.instance.payUnionApp(activity, sdk, "", PayResultCallback(payType, payCallback))
            else -> PassengerUtils.showShortText("不支持该支付方式！")
        }
    }

    companion object {
        /**
         * Log tag for the mall payment flow.
         */
        private const val TAG = "MallPayment"
    }
}
