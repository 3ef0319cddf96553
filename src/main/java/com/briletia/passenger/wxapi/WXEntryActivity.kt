/*
 * Receives the results that WeChat sends back to the app and routes each one by its command type.
 * Share results complete the pending web callback with "1". Login results exchange the auth code
 * with the server for user info. Mini-program results go once to the pay service's callback.
 * onCreate and onNewIntent both pass the intent to the WeChat API object, which calls onResp, and
 * the rest of the app learns of login outcomes through EventBus codes 10001 (user info) and 10002
 * (failure).
 */
package com.briletia.passenger.wxapi

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.error.EventBus
import app.log.logDefault
import app.net.callback.NetCallback
import app.net.client.NetRequestHandler
import app.pay.PayServiceImpl
import app.share.ShareBuilder
import app.util2.PassengerUtils
import app.util2.ViewUtils2
import app.util2.showShortText
import app.webview.WebResponseHandler
import app.wx.WeChatHolder
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.service.entity.WeChatInfoEntity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {
    private var api: IWXAPI? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The WeChat app id must already be set in WeChatHolder when this activity opens; an empty
        // id throws here rather than leaving api null.
        if (!WeChatHolder.wxAppId.isEmpty()) {
            api = WXAPIFactory.createWXAPI(this, WeChatHolder.wxAppId)
            api?.handleIntent(intent, this)
        } else {
            throw RuntimeException("crateWxApi first")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent() on the newest intent, matching the one passed to
        // handleIntent.
        setIntent(intent)
        // Without an api object the new intent is dropped after a toast, so onResp is not called
        // for it.
        if (null == api) {
            PassengerUtils.showShortText("应用未申请微信登录功能")
            return
        }
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {}
    override fun onResp(resp: BaseResp) {
        when {
            resp.type == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX -> {//分享返回
                val callback = ShareBuilder.INSTANCE.view
                if (callback != null) {
                    // This cast requires any non-null ShareBuilder view to be a
                    // WebResponseHandler; another type would throw a ClassCastException.
                    val handler = callback as WebResponseHandler
                    if (handler.response.callback != null) {
                        handler.response.callback.complete("1")
                    }
                }
                finish()
            }
            resp.type == ConstantsAPI.COMMAND_SENDAUTH -> {//登录返回
                // Only errCode 0 carries an auth code. The cast is valid because of the
                // COMMAND_SENDAUTH type check above. finish() is left to getAccessToken, which
                // calls it on each of its outcomes.
                if (resp.errCode == 0) {
                    getAccessToken((resp as SendAuth.Resp).code, resp.errCode)
                } else {
                    val exception = Exception("微信授权失败")
                    EventBus.post(10002, exception)
                    finish()
                }
            }
            resp.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {//小程序返回
                val extraData = (resp as WXLaunchMiniProgram.Resp).extMsg
                val msg = ("onResp--extraData=" + extraData + ";resp.errCode="
                        + resp.errCode + ";errStr=" + resp.errStr)
                logDefault("t3log_pay", msg)
                val payServiceImpl = PayServiceImpl.getInstance()
                val errorCode = resp.errCode
                // 回调一次后清空
                val payCallback = payServiceImpl.callback
                if (payCallback != null) {
                    // The raw WeChat error code and the mini program's extMsg are passed through
                    // unchanged.
                    payCallback.onOptionSelected(44, errorCode, extraData)
                    payServiceImpl.callback = null
                }
                finish()
            }
            else -> {
                finish()
            }
        }
    }

    private fun getAccessToken(authCode: String, errCode: Int) {
        val appId: String? = ViewUtils2.getWechatAppId()
        // The exchange uses the id from ViewUtils2, not WeChatHolder.wxAppId, so an empty value
        // here ends the login with a toast and a 10002 event.
        if (TextUtils.isEmpty(appId)) {
            PassengerUtils.showShortText("登录失败")
            EventBus.post(10002, Exception("登录失败"))
            finish()
            return
        }
        // The server, not the app, turns the one-time auth code into user info, using the app id
        // and code sent with the request.
        val map = ModelNetMap(GET_USERINFO)
        map["appid"] = appId
        map["code"] = authCode
        NetRequestHandler.getProvider(null).request(map, object : NetCallback<WeChatInfoEntity> {
            override fun onSuccess(tag: String, state: Int, data: WeChatInfoEntity?, message: String) {
                // A reply without status 200 or without data is sent to onError, so the toast, the
                // 10002 event and finish() come from a single place.
                if (state == 200 && data != null) {
                    EventBus.post(10001, data)
                    finish()
                } else {
                    onError(tag, state, message)
                }
            }

            override fun onError(tag: String, state: Int, message: String) {
                PassengerUtils.showShortText("登录失败")
                val exception = Exception(message)
                EventBus.post(10002, exception)
                finish()
            }

            // No progress or cleanup work is done around the request; only onSuccess and onError
            // act.
            override fun onStart(tag: String) {

            }

            override fun onComplete(tag: String) {
            }
        })
    }

    companion object {
        /**
         * A relative path handed to ModelNetMap as the request target.
         */
        private const val GET_USERINFO = "passenger/v1/wechat/getUserinfo"
    }
}
