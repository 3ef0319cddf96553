package app.pay.wxpay

import android.content.Context
import android.text.TextUtils
import app.log.logDefault
import guard.GuardState
import app.util2.ViewUtils2
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import f.j.init.AppContext

/**
 * Wechat interface management Helper class
 * 
 */
open class WxApiManager(context: Context) {
    /**
     * Stays null when no app id is configured; launchMiniProgram then throws at api!!.
     */
    var api: IWXAPI? = null //Wechat API interface

    init {
        val appId = ViewUtils2.getWechatAppId()
        // With an empty app id no API object is created or registered.
        if (!TextUtils.isEmpty(appId)) {
            api = WXAPIFactory.createWXAPI(context, appId)
            // Registering the app id is required before requests are sent through this api.
            api!!.registerApp(appId)

            AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
        }
    }

    companion object {

        /**
         * Volatile so the double-checked lock below never publishes a half-built instance to
         * another thread.
         */
        @Volatile
        @JvmField var instance: WxApiManager? = null

        fun getInstance(): WxApiManager {
            // The first check skips locking once created; the second, inside the lock, stops two
            // threads both constructing.
            if (instance == null) {
                synchronized(WxApiManager::class.java) {
                    if (instance == null) {
                        // Uses the application context so the singleton does not hold an Activity.
                        instance = WxApiManager(AppContext.get())
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Pull up wechat applet
     *
     * @param userName Wechat program name
     * @param path Specify the path and parameters of the target page.
     */
    fun launchMiniProgram(userName: String?, path: String?) {
        // Modes "0" to "4" trigger the guard callback; any other mode clears it under the lock
        // before launching.
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.onTrigger(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        logDefault("callMiniProgram", "支付-调起微信小程序 MiniProgramPay->userName=$userName;path=$path")
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName //Raw ID
        req.path = path            //Specify the path and parameters of the target page.
        // Always opens the released mini-program build, not a test or preview one.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// Present required online version: 0, test version: 1, preview version: 2
        api!!.sendReq(req)
    }


}
