/*
 * Drives a one-tap phone-number login through one PhoneNumberAuthHelper, whose UI clicks and token
 * results come back to the nested handlers. A caller runs startLogin, which registers the token
 * listener, swaps in the result callback and asks for a verify token. A login-button click (code
 * "700002") stores in isVerifyPending whether the agreement box was ticked. If it was, the next
 * token success posts a oneKeyLogin request; otherwise the token goes to the callback. Companion
 * fields carry this state between calls, finishLogin closes the page and navigates, and nearly
 * every entry point first runs checkGuard.
 */
package login.callback

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import f.j.init.AppContext
import app.callback.ResultCallback
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.common.ScreenUtils2
import app.net.client.NetRequestHandler
import app.wx.WeChatHolder
import com.android.track.sdk.TrackDataAPI
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.AuthUIControlClickListener
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.login.LoginRouterServiceImpl
import com.briletia.passenger.login.R
import com.briletia.passenger.login.activity.T3LoginActivity
import com.briletia.passenger.service.entity.WeChatInfoEntity
import com.tencent.mm.opensdk.openapi.IWXAPI
import app.config.ApiConfig
import app.callback2.LocationStore
import app.util2.ViewUtils2
import app.util2.JsonUtils2
import app.util2.PassengerUtils
import app.util2.showShortToast
import app.util2.trackScreenView
import guard.GuardState
import app.log.logErrorStack
import app.log.logWithDefaultType
import app.login.LoginRouterBinder
import org.json.JSONObject

/**
 * Instances hold no state; their methods act on the companion's single helper and listener.
 */
class OneKeyLoginManager {

    interface LoginEventListener

    companion object {
        /**
         * Set to false on every token failure and to true when a token result has code "600024";
         * read through isAgreementChecked.
         */
        private var isAgreementChecked = false

        /**
         * Receives one value and is then cleared: the token, or "" when it is replaced, the login
         * button is pressed or the token request fails. Volatile, so a write on one thread is seen
         * by readers on others.
         */
        @Volatile
        private var loginCallback: ResultCallback<String>? = null

        /**
         * Set only by a login-button click; it decides whether the next token result other than
         * "600024" or "600001", or the next failure, becomes a login attempt, and that result
         * clears it.
         */
        @Volatile
        private var isVerifyPending = false

        /**
         * Inverted on each "700003" click.
         */
        private var isPhoneLoginEnabled = false

        /**
         * Set from outside. When it is non-null, finishLogin casts it to LoginRouterBinder, so any
         * other implementation fails with ClassCastException there.
         */
        var loginEventListener: LoginEventListener? = null
            get() {
                checkGuard()
                return field
            }

        /**
         * Declared before the init block, and companion initializers run in source order, so it
         * already exists when getInstance receives it.
         */
        private val tokenListener = TokenResultHandler()

        /**
         * Image URL read when the page view is created and loaded into its icon view.
         */
        var iconUrl = ""

        /**
         * Assigned once in init; every login attempt reuses this instance.
         */
        private val authHelper: PhoneNumberAuthHelper

        @JvmField
        val portraitConfigBuilder: AuthUIConfig.Builder

        /**
         * Builder for the dialog form: no nav bar or slogan, a height of 502 and a width derived
         * from the screen.
         */
        @JvmField
        val dialogConfigBuilder: AuthUIConfig.Builder

        /**
         * Runs once, on first use of the companion. Every color, drawable, string and URL below is
         * read at that moment, so later resource or locale changes do not reach these builders.
         */
        init {
            val instance = PhoneNumberAuthHelper.getInstance(AppContext.get(), tokenListener)
            authHelper = instance
            // SDK logging follows the app's debug flag.
            authHelper.reporter.setLoggerEnable(ApiConfig.isDebugable())
            val appKeyEntity = ViewUtils2.appKey
            // With no app key entity, the SDK gets an empty secret instead of a null.
            authHelper.setAuthSDKInfo(if (appKeyEntity == null) "" else appKeyEntity.mobileSecretAndroid)
            // The same environment check, with argument 2, that checkEnvironment repeats later.
            authHelper.checkEnvAvailable(2)
            authHelper.setUIClickListener(AuthClickHandler())
            // The slogan text depends on currentCarrierName and has three cases: "CMCC", "CTCC",
            // and every other value, null included.
            portraitConfigBuilder = AuthUIConfig.Builder().setLogoHidden(true).setSwitchAccHidden(true)
                .setLightColor(true).setNavReturnImgPath("common_icon_back").setNavText("").setNavColor(Color.WHITE)
                .setWebNavColor(Color.WHITE).setWebNavTextColor(Color.BLACK).setStatusBarColor(Color.WHITE).setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                .setAuthPageActIn("activity_right_in", "anim_no").setAuthPageActOut("anim_no", "activity_right_out")
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).setNumberSize(24)
                .setNumberColor(ContextCompat.getColor(AppContext.get(), R.color.color_text_1D2232))
                .setNumFieldOffsetY(138)
                .setSloganText(
                    "\u8ba4\u8bc1\u670d\u52a1\u7531" + when (authHelper.currentCarrierName) {
                        "CMCC" -> "\u4e2d\u56fd\u79fb\u52a8"
                        "CTCC" -> "\u4e2d\u56fd\u7535\u4fe1"
                        else -> "\u4e2d\u56fd\u8054\u901a"
                    } + "\u63d0\u4f9b"
                ).setSloganTextSize(12)
                .setSloganTextColor(ContextCompat.getColor(AppContext.get(), R.color.color_text_A5A7AD))
                .setSloganOffsetY(180).setLogBtnText("").setLogBtnTextSize(16).setLogBtnTextColor(Color.WHITE)
                .setLogBtnToastHidden(true).setLogBtnOffsetY(220).setLogBtnMarginLeftAndRight(28).setLogBtnHeight(50)
                .setLogBtnBackgroundPath("login_btn_bg").setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL)
                .setPrivacyBefore("\u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f").setVendorPrivacyPrefix("\u300a")
                .setVendorPrivacySuffix("\u300b")
                .setAppPrivacyOne(
                    "\u300a\u7528\u6237\u9690\u79c1\u653f\u7b56\u300b",
                    AppCommonUtils.getH5BaseUrl() + "ruleNameDetail?agreementType=1"
                )
                .setAppPrivacyTwo("\u300a\u7528\u6237\u534f\u8bae\u300b", AppCommonUtils.getH5BaseUrl() + "taxiRuleList")
                .setPrivacyTextSize(12).setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00")).setPrivacyOffsetY(280)
                .setCheckBoxWidth(24).setCheckBoxHeight(24).setUncheckedImgPath("common_icon_signin_unchoose")
                .setCheckedImgPath("common_icon_signin_choose").setProtocolGravity(Gravity.START)
                .setAppPrivacyColor(
                    ContextCompat.getColor(AppContext.get(), R.color.color_text_A5A7AD),
                    ContextCompat.getColor(AppContext.get(), R.color.color_ff8533)
                )
            // Width example: on a 1080 px screen, 1080 * 0.83 = 896.4 px. px2dp converts that to
            // dp, and toInt then drops the fraction.
            dialogConfigBuilder = AuthUIConfig.Builder().setNavHidden(true)
                .setPageBackgroundDrawable(ContextCompat.getDrawable(AppContext.get(), R.drawable.login_shape_phone_bt))
                .setLogoHidden(true).setSwitchAccHidden(true).setAuthPageActIn("anim_no", "anim_no")
                .setAuthPageActOut("anim_no", "anim_no")
                .setDialogWidth(
                    ScreenUtils2.px2dp(AppContext.get(), (ScreenUtils2.getScreenWidth() * 0.83).toFloat()).toInt()
                ).setDialogHeight(502)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).setNumberSizeDp(18)
                .setNumberColor(ContextCompat.getColor(AppContext.get(), R.color.color_text_1D2232)).setSloganHidden(true)
                .setNumFieldOffsetY(178).setLogBtnText(AppContext.get().getString(R.string.login_with_one_key))
                .setLogBtnTextSizeDp(16).setLogBtnTextColor(Color.WHITE).setLogBtnToastHidden(true).setLogBtnOffsetY(223)
                .setLogBtnMarginLeftAndRight(40).setLogBtnHeight(44).setLogBtnBackgroundPath("login_btn_bg_4_dialog")
                .setLogBtnLayoutGravity(Gravity.CENTER_HORIZONTAL).setWebNavColor(Color.WHITE).setWebNavTextColor(Color.BLACK)
                .setPrivacyBefore("\u6211\u5df2\u9605\u8bfb\u5e76\u540c\u610f").setVendorPrivacyPrefix("\u300a")
                .setVendorPrivacySuffix("\u300b")
                .setAppPrivacyOne(
                    "\u300a\u7528\u6237\u9690\u79c1\u653f\u7b56\u300b",
                    AppCommonUtils.getH5BaseUrl() + "ruleNameDetail?agreementType=1"
                )
                .setAppPrivacyTwo("\u300a\u7528\u6237\u534f\u8bae\u300b", AppCommonUtils.getH5BaseUrl() + "taxiRuleList")
                .setPrivacyTextSize(12).setPrivacyOffsetY_B(24).setCheckBoxWidth(20).setCheckBoxHeight(20)
                .setUncheckedImgPath("common_icon_signin_unchoose").setCheckedImgPath("common_icon_signin_choose")
                .setProtocolGravity(Gravity.START)
                .setAppPrivacyColor(
                    ContextCompat.getColor(AppContext.get(), R.color.color_text_A5A7AD),
                    ContextCompat.getColor(AppContext.get(), R.color.color_ff8533)
                )
        }

        @JvmStatic
        fun isVerifyPending(): Boolean {
            checkGuard()
            return isVerifyPending
        }

        @JvmStatic
        fun getTokenListener(): TokenResultHandler {
            checkGuard()
            return tokenListener
        }

        @JvmStatic
        fun getAuthHelper(): PhoneNumberAuthHelper {
            checkGuard()
            return authHelper
        }

        @JvmStatic
        fun getLoginCallback(): ResultCallback<String>? {
            checkGuard()
            return loginCallback
        }

        @JvmStatic
        fun isPhoneLoginEnabled(): Boolean {
            checkGuard()
            return isPhoneLoginEnabled
        }

        @JvmStatic
        fun setVerifyPending(value: Boolean) {
            checkGuard()
            isVerifyPending = value
        }

        @JvmStatic
        fun setAgreementChecked(value: Boolean) {
            checkGuard()
            isAgreementChecked = value
        }

        @JvmStatic
        fun setLoginCallback(callback: ResultCallback<String>?) {
            checkGuard()
            loginCallback = callback
        }

        fun clearSession() {
            checkGuard()
        }

        fun resetFlow(spm: String) {
            checkGuard()
            clearSession()
        }

        /**
         * Sends a "04" track event, detaches the token listener, quits the auth page and then
         * calls the router's navigator with "". The spm and screen name in the event show whether
         * the page was binding a WeChat account.
         */
        fun finishLogin() {
            checkGuard()
            checkGuard()
            val map = HashMap<String, Any>()
            map["url"] = "LoginActivity|OneKeyLogin"
            // A non-null weChatInfo marks the WeChat-binding form of the page. It picks the spm
            // and screen name here, as it does in onTokenSuccess.
            if (getTokenListener().viewDelegate.weChatInfo == null) {
                map["spm"] = "0199.003.000.000"
                PassengerUtils.trackScreenView("\u672c\u673a\u53f7\u7801\u4e00\u952e\u767b\u5f55")
            } else {
                map["spm"] = "0199.038.000.000"
                PassengerUtils.trackScreenView("\u767b\u5f55\u9996\u9875")
            }

            if (loginEventListener != null) {
                clearSession()
            }

            TrackDataAPI.instance().track("04", map)
            // After this, tokenListener is no longer the registered auth listener; startLogin
            // registers it again before the next attempt.
            getAuthHelper().setAuthListener(null)
            getAuthHelper().quitLoginPage()
            val listener = loginEventListener
            if (listener != null) {
                // Unchecked cast: a listener of another type throws ClassCastException here, after
                // the page has already been closed.
                val binder = listener as LoginRouterBinder
                checkGuard()
                binder.navigator.call("")
            }
        }

        /**
         * Maps click codes from the auth page to actions. Any code other than the three listed
         * falls through the when and does nothing.
         */
        class AuthClickHandler : AuthUIControlClickListener {
            override fun onClick(code: String?, context: Context?, jsonString: String?) {
                checkGuard()
                when (code) {
                    "700000" -> finishLogin()
                    "700002" -> {
                        // Any waiting caller gets "" now. The token that follows this click is
                        // never delivered to that caller; if the box was ticked, it goes into the
                        // server request instead.
                        if (getLoginCallback() != null) {
                            val callback = getLoginCallback()
                            callback!!.call("")
                            setLoginCallback(null)
                        }

                        var isChecked: Boolean
                        try {
                            // A null payload becomes "", which JSONObject rejects. The catch then
                            // sets isChecked to false, so a missing payload counts as an unticked
                            // box.
                            isChecked = JSONObject(if (jsonString != null) jsonString else "").optBoolean("isChecked")
                        } catch (e: Exception) {
                            logErrorStack("login", e)
                            isChecked = false
                        }

                        val spm: String
                        // The click event uses a different spm for the WeChat-binding form of the
                        // page.
                        if (getTokenListener().viewDelegate.weChatInfo == null) {
                            spm = "0199.003.001.002"
                        } else {
                            spm = "0199.038.001.001"
                        }

                        TrackDataAPI.instance().track("02", spm)
                        checkGuard()

                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put("login_mode", "\u672c\u673a\u53f7\u7801\u4e00\u952e\u767b\u5f55")
                            SensorAnalyticsAPI.getInstance().trackWithLocation("C_QuickLoginButtonClick", jsonObject, false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // This flag routes the next token success to the oneKeyLogin request. If
                        // the box is unticked, the toast shows, and that success only clears the
                        // already-empty callback.
                        setVerifyPending(isChecked)
                        if (!isChecked) {
                            PassengerUtils.showShortToast(R.string.login_user_agreement_notice)
                        }

                        if (loginEventListener != null) {
                            resetFlow("0199.004.024.001")
                        }
                    }

                    "700003" -> {
                        if (loginEventListener != null) {
                            resetFlow("0199.004.024.004")
                        }

                        // Reads through the guarded getter but writes the backing field directly.
                        val enabled = !isPhoneLoginEnabled()
                        checkGuard()
                        isPhoneLoginEnabled = enabled
                    }
                }
            }
        }

        /**
         * Receives the SDK's token results. Its viewDelegate holds the WeChat info that chooses
         * the request type, the fallback login mode and the tracking values.
         */
        class TokenResultHandler : TokenResultListener {
            val viewDelegate: AuthViewDelegate = AuthViewDelegate()

            /**
             * Clears the agreement flag and releases any waiting caller with "". If a login click
             * is pending, it instead hides the SDK loading, falls back to loginWithLocalToken with
             * "phone_num" or "bind" depending on the WeChat info, and closes the page.
             */
            override fun onTokenFailed(s: String?) {
                checkGuard()
                setAgreementChecked(false)
                val callback = getLoginCallback()
                if (callback != null) {
                    callback.call("")
                }

                setLoginCallback(null)
                if (isVerifyPending()) {
                    setVerifyPending(false)
                    getAuthHelper().hideLoginLoading()
                    // The !! throws NullPointerException if getInstance returns null.
                    LoginRouterServiceImpl.getInstance()!!.loginWithLocalToken(
                        AppContext.get(),
                        if (this.viewDelegate.weChatInfo == null) "phone_num" else "bind"
                    )
                    finishLogin()
                }
            }

            /**
             * Branches on the result code. "600024" only marks the agreement as checked, and
             * "600001" only sends a "03" page event. These two are tested before the pending flag,
             * so they never consume it. Any other code becomes a server login if a click is
             * pending, or is handed to the waiting callback otherwise.
             */
            override fun onTokenSuccess(s: String?) {
                checkGuard()
                val tokenRet: TokenRet = TokenRet.fromJson(s)
                val code = tokenRet.code
                if (code == "600024") {
                    setAgreementChecked(true)
                } else if (code == "600001") {
                    val map: MutableMap<String, Any> = HashMap()
                    map["url"] = "LoginActivity|OneKeyLogin"
                    if (this.viewDelegate.weChatInfo == null) {
                        map["spm"] = "0199.003.000.000"
                        PassengerUtils.trackScreenView("\u672c\u673a\u53f7\u7801\u4e00\u952e\u767b\u5f55")
                    } else {
                        map["spm"] = "0199.038.000.000"
                        PassengerUtils.trackScreenView("\u767b\u5f55\u9996\u9875")
                    }

                    TrackDataAPI.instance().track("03", map)
                } else if (isVerifyPending()) {
                    setVerifyPending(false)
                    val weChatInfoEntity: WeChatInfoEntity? = this.viewDelegate.weChatInfo
                    // A null token becomes "". The request still sends it, and the log masking
                    // skips it.
                    val token: String = tokenRet.token ?: ""
                    checkGuard()
                    // Type 2 marks a WeChat bind and carries whichever WeChat fields are
                    // non-empty; type 1 is a plain phone login. Most optional fields below are
                    // added only when non-empty, so the server gets no blank values for them.
                    val modelNetMap = ModelNetMap("passenger/v1/oneKeyLogin")
                    if (weChatInfoEntity != null) {
                        modelNetMap.put("type", 2)
                        if (!weChatInfoEntity.getOpenid().isNullOrEmpty()) {
                            modelNetMap.put("openId", weChatInfoEntity.getOpenid())
                        }
                        if (!weChatInfoEntity.headimgurl.isNullOrEmpty()) {
                            modelNetMap.put("weChatFace", weChatInfoEntity.headimgurl)
                        }
                        if (!weChatInfoEntity.getNickname().isNullOrEmpty()) {
                            modelNetMap.put("weChatNickName", weChatInfoEntity.getNickname())
                        }
                        if (!weChatInfoEntity.unionId.isNullOrEmpty()) {
                            modelNetMap.put("unionId", weChatInfoEntity.unionId)
                        }
                    } else {
                        modelNetMap.put("type", 1)
                    }
                    modelNetMap.put("accessToken", token)
                    if (DeviceInfo.getOaId().isNotEmpty()) {
                        modelNetMap.put("oaId", DeviceInfo.getOaId())
                    }
                    modelNetMap.put("appVersion", DeviceInfo.getVersionName())
                    if (DeviceInfo.getChannel().isNotEmpty()) {
                        modelNetMap.put("channelId", DeviceInfo.getChannel())
                    }
                    if (!TextUtils.isEmpty(T3LoginActivity.trackSourceCode)) {
                        modelNetMap.put("trackSourceCode", T3LoginActivity.trackSourceCode)
                    }
                    if (DeviceInfo.getAndroidId().isNotEmpty()) {
                        modelNetMap.put("androidId", DeviceInfo.getAndroidId())
                    }
                    if (DeviceInfo.getDeviceMacAddress().isNotEmpty()) {
                        modelNetMap.put("mac", DeviceInfo.getDeviceMacAddress())
                    }
                    // The same IMEI goes under two keys and, unlike the fields above, is sent even
                    // when empty.
                    modelNetMap.put("imei", DeviceInfo.getImei())
                    modelNetMap.put("riskImei", DeviceInfo.getImei())
                    modelNetMap.put("deviceType", "1")
                    modelNetMap.put("equipmentType", Build.MODEL)
                    modelNetMap.put("mobileModel", Build.MODEL)
                    modelNetMap.put("osVersion", Build.VERSION.RELEASE)
                    // The three location fields are all present or all absent, depending on
                    // whether a current location exists.
                    val locationInfo = LocationStore.getUserCurrentLocation()
                    if (locationInfo != null) {
                        modelNetMap.put("lng", locationInfo.lng)
                        modelNetMap.put("lat", locationInfo.lat)
                        modelNetMap.put("cityCode", locationInfo.cityCode)
                    }
                    modelNetMap.put("isForceSign", 1)
                    // Masking example: with token "abc", the serialized "accessToken":"abc" is
                    // logged as "accessToken":"***". The empty check matters because replace with
                    // an empty pattern would insert "***" between every character.
                    val json = JsonUtils2.toJson(modelNetMap)
                    // The access token is masked before the request is written to the log.
                    logWithDefaultType(
                        "\u767b\u5f55-VerifySmsCode",
                        if (token.isEmpty()) json else json?.replace(token, "***")
                    )
                    // The response goes to LoginResultCallback. The pending flag was already
                    // cleared above, so a second success posts no second request until another
                    // click.
                    NetRequestHandler.getProvider(null).request(modelNetMap, LoginResultCallback())
                } else {
                    // With no pending click, the token goes to the caller from startLogin, with
                    // null turned into "". The callback is then dropped, so it is called at most
                    // once.
                    val callback = getLoginCallback()
                    if (callback != null) {
                        val token = tokenRet.token
                        callback.call(if (token == null) "" else token)
                    }

                    setLoginCallback(null)
                }
            }
        }

        /**
         * Sets up the custom views of the auth page once they exist. Each lookup is null-checked,
         * so a layout without a given view just skips that step.
         */
        class AuthViewDelegate : AbstractPnsViewDelegate() {
            var weChatInfo: WeChatInfoEntity? = null

            override fun onViewCreated(view: View?) {
                checkGuard()
                // rl_switch gets a phone-login click listener that holds this delegate.
                var child: View? = this.findViewById(R.id.rl_switch)
                if (child != null) {
                    child.setOnClickListener(AuthPhoneLoginClickListener(this))
                }

                // Without WeChat info, the one-key logo shows and the bind hint is hidden; with
                // it, the reverse.
                if (this.weChatInfo == null) {
                    child = this.findViewById(R.id.iv_one_key_logo)
                    if (child != null) {
                        child.setVisibility(View.VISIBLE)
                    }

                    child = this.findViewById(R.id.ll_hint_bind_wx)
                    if (child != null) {
                        child.setVisibility(View.GONE)
                    }
                } else {
                    child = this.findViewById(R.id.iv_one_key_logo)
                    if (child != null) {
                        child.setVisibility(View.GONE)
                    }

                    child = this.findViewById(R.id.ll_hint_bind_wx)
                    if (child != null) {
                        child.setVisibility(View.VISIBLE)
                    }
                }

                // The close view gets the shared AgreementClickListener object.
                child = this.findViewById(R.id.dialog_close)
                if (child != null) {
                    child.setOnClickListener(AgreementClickListener)
                }

                // Throws if WeChatHolder.wxApi has not been created before the page view is built,
                // so it must be created first.
                val wxApi: IWXAPI = WeChatHolder.wxApi ?: throw RuntimeException("crateWxApi first")
                // The other-WeChat entry is visible only when the WeChat app is installed, but its
                // click listener is attached in both cases.
                if (wxApi.isWXAppInstalled()) {
                    val otherWx: View? = this.findViewById(R.id.ll_other_wx)
                    if (otherWx != null) {
                        otherWx.setVisibility(View.VISIBLE)
                    }
                } else {
                    val otherWx: View? = this.findViewById(R.id.ll_other_wx)
                    if (otherWx != null) {
                        otherWx.setVisibility(View.GONE)
                    }
                }

                child = this.findViewById(R.id.ll_other_wx)
                if (child != null) {
                    child.setOnClickListener(AuthWeChatLoginClickListener)
                }

                val iconView = this.findViewById(R.id.icon) as ImageView?
                if (iconView != null) {
                    val context: Context = AppContext.get()
                    checkGuard()
                    // iconUrl is read here, so it must be set before the page opens to take
                    // effect. The same mipmap is passed in both drawable positions of loadImage.
                    val url: String = iconUrl
                    val placeholder: Int = R.mipmap.icon_new_red_4_dialog
                    AppCommonUtils.loadImage(context, url, placeholder, placeholder, iconView)
                }
            }
        }
    }

    /**
     * Repeats the environment check from init with the same argument, 2.
     */
    fun checkEnvironment() {
        checkGuard()
        authHelper.checkEnvAvailable(2)
    }

    /**
     * Registers tokenListener first, because finishLogin sets the auth listener to null. A
     * different callback that is already waiting is released with "" before being replaced;
     * passing the same callback again keeps it without a call. Then it requests a verify token
     * with argument 2000.
     */
    fun startLogin(callback: ResultCallback<String>) {
        authHelper.setAuthListener(tokenListener)
        checkGuard()
        if (callback != getLoginCallback()) {
            val previous = getLoginCallback()
            if (previous != null) {
                previous.call("")
            }
            setLoginCallback(callback)
        }

        getAuthHelper().getVerifyToken(2000)
    }

    /**
     * False until a token result arrives; after that, false following a failure and true following
     * code "600024".
     */
    fun isAgreementChecked(): Boolean {
        checkGuard()
        return isAgreementChecked
    }

    /**
     * Does nothing beyond finishLogin: it closes the page and navigates.
     */
    fun launchOneKeyLogin() {
        checkGuard()
        finishLogin()
    }
}

/** Runs the shared guard check that precedes each operation of this class. */
private fun checkGuard() {
    // With no probe, this does nothing. Otherwise, a mode of "0" to "4" records arrayOf(1) on the
    // probe and keeps it. Any other mode drops the probe under GuardState.lock, so later calls
    // take the no-op path.
    if (GuardState.probe != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.probe.record(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.probe = null
        }
    }
}
