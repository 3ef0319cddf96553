/*
 * Dispatches Flutter channel messages to native actions according to their "methodName". The
 * actions are opening a web URL or deep link, starting a payment through PayManager for a numbered
 * channel, reporting whether Alipay and WeChat are installed, and returning the user's current
 * location. The message is a map, and its "params" entry is handed to the chosen action. Only the
 * install check, the location lookup and the failure paths reply. Exceptions thrown during
 * dispatch, including failed casts and a missing WeChat API, are caught and answered with a "json
 * error:" string.
 */
package app.pay.flutter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import f.j.init.AppContext
import app.common.AppCommonUtils
import pay.PayManager
import app.wx.WeChatHolder
import app.config.ApiConfig
import app.callback2.LocationStore
import io.flutter.plugin.common.BasicMessageChannel
import monitor.Monitor
import org.json.JSONObject

class PayMethodHandler : BasicMessageChannel.MessageHandler<Any> {
    override fun onMessage(o: Any?, result: BasicMessageChannel.Reply<Any>) {
        // Monitor hook: report while mode is "0".."4", otherwise detach it
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        val message = "FlutterMethodHandler onMessage:" + o
        // Messages that are not maps are dropped without any reply.
        if (o !is Map<*, *>) {
            return
        }
        var args: Map<String, Any>?
        try {
            // After the next two lines, args is rebound from the whole message to its "params"
            // map, so every branch below reads params, not the top-level message.
            args = o as Map<String, Any>
            val methodName = args["methodName"] as String?
            args = args["params"] as Map<String, Any>?
            if ("openWebNativeView" == methodName) {
                openWebView(args, result)
            } else if ("paySettingMethod" == methodName) {
                // The catch below answers any of these failures: a null params map, a missing or
                // non-Int "channel", or "data" that is not a map.
                paySetting(args!!["channel"] as Int, args["data"] as Map<String, Any>?)
            } else if ("T3Pay" == methodName) {
                // Only the "checkInstall" action is handled. Its reply is a map of two booleans
                // under "ali" and "wechat".
                if ("checkInstall" == args!!["action"] as String?) {
                    val ali = isAlipayInstalled(AppContext.getContext())
                    val wx = isWechatInstalled()
                    val resultMap: MutableMap<String, Any> = HashMap()
                    resultMap["ali"] = ali
                    resultMap["wechat"] = wx
                    result.reply(resultMap)
                }
            }else if("getCurrentLocation" == methodName){
                // Each location field is copied under a key with the same name, and the map is
                // typed to accept null values.
                val location = LocationStore.getUserCurrentLocation()
                val locationMap:MutableMap<String,Any?> = HashMap()
                locationMap["lat"] =location.lat
                locationMap["lng"] =location.lng
                locationMap["cityCode"] =location.cityCode
                locationMap["adCode"] =location.adCode
                locationMap["userLocationSource"] =location.userLocationSource
                locationMap["city"] =location.city
                result.reply(locationMap)
            }
        } catch (e: Exception) {
            // This reply is a plain string rather than a map, unlike the location and
            // install-check replies.
            result.reply("json error:" + e.message)
        }
    }

    /**
     * Returns true only when the package manager resolves some activity for a VIEW intent on the
     * alipays scheme URI.
     */
    fun isAlipayInstalled(context: Context): Boolean {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName = intent.resolveActivity(context.packageManager)
        return componentName != null
    }

    /**
     * Throws when WeChatHolder.wxApi is null, so the WeChat API must be created before
     * checkInstall arrives. Inside onMessage the exception becomes the reply "json
     * error:crateWxApi first".
     */
    fun isWechatInstalled(): Boolean {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        val iwxapi = WeChatHolder.wxApi
                ?: throw RuntimeException("crateWxApi first")
        return iwxapi.isWXAppInstalled
    }

    fun openWebView(
            params: Map<String, Any>?,
            result: BasicMessageChannel.Reply<Any>
    ) {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        // Only a missing "url" key gets this reply. A "url" key holding null passes the check and
        // reaches openDeepLink as null.
        if (params == null || !params.containsKey("url")) {
            result.reply("web url is empty")
            return
        }
        try {
            var url = params["url"] as String?
            if (url != null && !url.startsWith("http")) {
                url = ApiConfig.baseUrl + url
            }
            // When the link opens without an exception, no reply is sent.
            AppCommonUtils.openDeepLink(AppContext.getContext(), url)
        } catch (e: Exception) {
            e.printStackTrace()
            result.reply("startWebView exception:" + e.message)
        }
    }

    /**
     * aliPaySdk	支付宝Payinfo 参数
     *
     * @param channel  支付宝：1 微信：2 netcomPaySdk：3 银联：8
     */
    fun paySetting(channel: Int, resParam: Map<String, Any>?) {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        // Channels 1, 2, 3 and 8 are handled, and any other value does nothing. Each branch reads
        // its own key from resParam. The !! throws when the data map is absent, and onMessage
        // reports that as a json error.
        if (channel == 1) {
            val aliPaySdk = resParam!!["aliPaySdk"] as String?
            if (Monitor.tracker != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                    else -> synchronized(Monitor.lock) { Monitor.tracker = null }
                }
            }
            // The Alipay payload reaches PayManager only when it is non-null and non-empty.
            if (aliPaySdk != null && !TextUtils.isEmpty(aliPaySdk)) PayManager.getInstance()
                    .payWithAlipayScheme(aliPaySdk)
        } else if (channel == 2) {
            val wxPaySdk = resParam!!["wxPaySdk"] as String?
            if (Monitor.tracker != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                    else -> synchronized(Monitor.lock) { Monitor.tracker = null }
                }
            }
            // The WeChat payload goes to openWechatScore, again only when it is non-null and
            // non-empty.
            if (wxPaySdk != null && !TextUtils.isEmpty(wxPaySdk)) PayManager.getInstance()
                    .openWechatScore(wxPaySdk)
        } else if (channel == 3) {
            // The channel 3 payload must arrive as a HashMap, which is serialized to a JSON string
            // here. A null value or another map type makes the cast throw into onMessage's catch.
            val netcomPaySdk = JSONObject (resParam!!["netcomPaySdk"] as HashMap<*, *>). toString ()
            if (Monitor.tracker != null) {
                when (Monitor.mode) {
                    "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                    else -> synchronized(Monitor.lock) { Monitor.tracker = null }
                }
            }
            if (!TextUtils.isEmpty(netcomPaySdk)) PayManager.getInstance().payCmbSign(
                    netcomPaySdk
            )
        } else if (channel == 8) {
            // unionPaySdk
            payUnionPay(resParam!!["unionPaySdk"] as String?)
        }
    }

    fun payUnionPay(tn: String?) {
        if (Monitor.tracker != null) {
            when (Monitor.mode) {
                "0", "1", "2", "3", "4" -> Monitor.tracker.track(arrayOf(1))
                else -> synchronized(Monitor.lock) { Monitor.tracker = null }
            }
        }
        // A null or empty tn returns without starting a UnionPay payment.
        if (tn == null || TextUtils.isEmpty(tn)) return
        PayManager.getInstance().payUnionWeb(tn)
    }
}
