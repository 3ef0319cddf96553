/*
 * Runs the splash screen that opens the passenger app. onCreate either requests startup data at
 * once or first queues the user agreement dialog. requestStartupData sends the splash-ad request
 * while a short interval runs beside it. The companion's initSdk sets up upgrade, share, payment,
 * IM, disk-token and analytics settings from ViewUtils2.appKey, and initAnalytics configures the
 * analytics SDK. showAd, startCountdown, skipToMainActivity and onDestroy share the handler,
 * countDownTimer and the adShown and navigated flags, so the ad task is posted at most once and
 * navigation home starts at most once.
 */
package com.briletia.passenger.shell.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.efs.sdk.launch.LaunchManager
import com.meituan.robust.PatchWorker
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.t3.common.model.EnvironmentType
import com.t3.disktoken.EnvironmentDiskToken
import com.t3.network.common.ModelNetMap
import com.t3.pay.cmb.NetComPayActivity
import com.t3.upgrade.T3UpgradeManager
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.BaseActivity
import com.briletia.passenger.base.permission.T3PopViewType
import com.briletia.passenger.base.popmanager.T3PopStrategyType
import com.briletia.passenger.baselib.share.entity.ThirdPlatFormKeyEntity
import com.briletia.passenger.manager.AppBusinessCenter
import com.briletia.passenger.share.platform.ShareMediaType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import app.config.ApiConfig
import app.permission.PopInfo
import app.popup.PopQueue
import app.callback2.LocationStore
import app.callback2.ServiceRouter
import app.threading.ThreadPools
import app.util2.ViewUtils2
import app.util2.PassengerUtils
import app.util2.createScreenProperties
import app.common.listener.TwoButtonAlertDialog
import app.home.dialog.UserAgreementDialog
import app.share.AppPlatformRegistry
import app.shell.ad.AdRequest
import app.shell.ad.CountdownFinishAction
import app.shell.ad.CountdownTickConsumer
import app.shell.ad.StartUpAdCallback
import app.launch2.AdSkipTask
import app.launch2.WebViewCacheCleaner
import app.launch2.CompatFlagTask
import app.launch2.LaunchBridge
import app.launch2.LocationInitTask
import app.launch2.NavigateHomeTask
import app.launch2.OfflinePushListener
import app.launch2.ProtocolDismissListener
import app.launch2.SdkInitTask
import app.launch2.ShowSplashCallback
import app.launch2.SplashAdController
import app.launch2.SplashCountDownTimer
import app.launch2.SuperPropertiesProvider
import f.j.init.AppContext
import app.common.DeviceInfo
import app.net.client.NetRequestHandler
import pay.PayManager
import app.token.DiskTokenManager
import app.wx.WeChatHolder
import app.log.core.api.Logger
import f.b.d.track.identity.PageTrackable
import probe.MethodProbe

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.UUID
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements PageTrackable through unique, and ScreenAutoTracker through getTrackProperties and
 * getScreenUrl, so this screen carries its own page id and page properties.
 */
class LaunchActivity : BaseActivity(), PageTrackable, ScreenAutoTracker {

    companion object {
        const val TAG = "LaunchActivity"

        // Reports to the method probe while its mode is active, otherwise detaches the reporter.
        private fun probe() {
            // Once a call has detached the reporter, every later call returns here and does
            // nothing.
            val reporter = MethodProbe.reporter ?: return
            // Modes "0" to "4" report a one-element array. Any other value clears the shared
            // reporter while holding MethodProbe.lock.
            when (MethodProbe.mode) {
                "0", "1", "2", "3", "4" -> reporter.report(arrayOf(1))
                else -> synchronized(MethodProbe.lock) {
                    MethodProbe.reporter = null
                }
            }
        }

        /**
         * Static accessor for the navigated flag, which becomes true when skipToMainActivity gets
         * past its guard.
         */
        @JvmStatic
        fun isNavigated(activity: LaunchActivity): Boolean {
            probe()
            return activity.navigated
        }

        @JvmStatic
        fun startCountdown(activity: LaunchActivity, seconds: Int, adLoaded: Boolean) {
            probe()
            probe()
            // Clears every pending message on the handler first, which also drops any AdSkipTask
            // or NavigateHomeTask still queued. splashLayout must already be assigned, and
            // splashImage too when adLoaded is true, or the !! throws.
            activity.handler.removeCallbacksAndMessages(null)
            activity.splashLayout!!.visibility = View.VISIBLE
            // With an ad loaded, the image's bottom margin is zeroed. The params object is
            // assigned back so the view applies the change.
            if (adLoaded) {
                val layoutParams = activity.splashImage!!.layoutParams as RelativeLayout.LayoutParams
                layoutParams.bottomMargin = 0
                activity.splashImage!!.layoutParams = layoutParams
            }
            // Seconds become milliseconds with one-second ticks: seconds = 3 gives a 3000 ms timer
            // ticking every 1000 ms. start() returns the timer itself, which is kept so
            // skipToMainActivity and onDestroy can cancel it.
            activity.countDownTimer = SplashCountDownTimer(activity, seconds * 1000L, 1000L).start()
        }

        @JvmStatic
        fun initSdk() {
            probe()
            val upgradeKeys = ViewUtils2.appKey
            T3UpgradeManager.getInstance().init(
                if (upgradeKeys == null) "" else upgradeKeys.upgradeKey,
                if (upgradeKeys == null) "" else upgradeKeys.upgradeSecret,
                DeviceInfo.getEnvironmentType(),
                ApiConfig.isDebug(),
                AppBusinessCenter.instance
            )
            // SdkInitTask runs on the IO executor, so it may finish before or after the
            // synchronous steps below.
            ThreadPools.getInstance().getIoExecutor().execute(SdkInitTask)
            val entity = ThirdPlatFormKeyEntity()
            entity.weChatId = ViewUtils2.getWechatAppId()
            probe()

            // Share platform app ids
            val platforms = AppPlatformRegistry.platforms
            val weChatId = entity.weChatId
            // A platform name is overwritten only for a non-empty id, and a platform missing from
            // the registry is skipped by the safe call. WX and WX_TIME_LINE get the same id, as do
            // QQ_FRIEND and QQ_ZONE.
            if (weChatId != null && !TextUtils.isEmpty(weChatId)) {
                platforms[ShareMediaType.WX]?.name = weChatId
                platforms[ShareMediaType.WX_TIME_LINE]?.name = weChatId
            }
            val qqId = entity.qqId
            if (qqId != null && !TextUtils.isEmpty(qqId)) {
                platforms[ShareMediaType.QQ_FRIEND]?.name = qqId
                platforms[ShareMediaType.QQ_ZONE]?.name = qqId
            }
            val sinaKey = entity.sinaKey
            if (sinaKey != null && !TextUtils.isEmpty(sinaKey)) {
                platforms[ShareMediaType.WEI_BO]?.name = sinaKey
            }
            val aliPayId = entity.aliPayId
            if (aliPayId != null && !TextUtils.isEmpty(aliPayId)) {
                platforms[ShareMediaType.ALIPAY]?.name = aliPayId
            }

            // Payment app ids
            val weChatAppId = ViewUtils2.getWechatAppId()
            val payKeys = ViewUtils2.appKey
            val aliPayAppId = if (payKeys == null) "" else payKeys.aliPayAppId
            val cmbPayAppId = if (payKeys == null) "" else payKeys.cmbPayAppId
            val payContext = AppContext.get()
            // The WeChat API object is created and registered only when the id differs from the
            // one already held. A repeat call with the same id keeps the existing wxApi.
            if (WeChatHolder.wxAppId != weChatAppId) {
                WeChatHolder.wxAppId = weChatAppId ?: ""
                val iwxapi: IWXAPI? = WXAPIFactory.createWXAPI(payContext, weChatAppId)
                WeChatHolder.wxApi = iwxapi
                iwxapi?.registerApp(weChatAppId)
            }
            PayManager.instance.appId = aliPayAppId
            NetComPayActivity.sCmbAppId = cmbPayAppId

            // IM is set up only in the process whose name equals the package name; other processes
            // skip it. The offline push listener is attached before init.
            if (DeviceInfo.getProcessName() == AppContext.get().packageName) {
                TIMManager.getInstance().setOfflinePushListener(OfflinePushListener)
                val imKeys = ViewUtils2.appKey
                val config = TIMSdkConfig(if (imKeys != null) imKeys.tencentAppId else 0)
                config.enableLogPrint(ApiConfig.isDebug())
                TIMManager.getInstance().init(AppContext.get(), config)
            }

            val tokenKeys = ViewUtils2.appKey
            DiskTokenManager.appId = if (tokenKeys == null) "" else tokenKeys.diskTokenAppId
            val environmentType: EnvironmentType = DeviceInfo.getEnvironmentType()
            // Maps the environment by its ordinal position
            DiskTokenManager.environment = when (environmentType.ordinal) {
                0 -> EnvironmentDiskToken.LOCAL
                1 -> EnvironmentDiskToken.DEVELOP
                2 -> EnvironmentDiskToken.TEST
                5 -> EnvironmentDiskToken.HOTFIX
                else -> EnvironmentDiskToken.PRODUCT
            }
            // init is called only after both appId and environment have been assigned.
            DiskTokenManager.init()
            initAnalytics()
            ThreadPools.getInstance().getIoExecutor().execute(WebViewCacheCleaner)
            ThreadPools.getInstance().getIoExecutor().execute(CompatFlagTask.instance)
        }

        @JvmStatic
        fun initAnalytics() {
            probe()
            val debug = ApiConfig.isDebug()
            val stringArray = AppContext.get().resources.getStringArray(R.array.app_config_sensors_analytics)
            // The resource array holds the server address for debug builds at index 0 and the one
            // for other builds at index 1.
            val serverUrl = if (debug) stringArray[0] else stringArray[1]
            val options = SAConfigOptions(serverUrl)
            // Turns on auto-tracked events, the JavaScript bridge and page-leave tracking. Turns
            // off visualized tracking and properties. Logging follows the debug flag.
            options.setAutoTrackEventType(15).enableJavaScriptBridge(true).enableVisualizedAutoTrack(false)
                .enableVisualizedProperties(false).enableTrackPageLeave(true).enableLog(ApiConfig.isDebug())
            // The SDK must be started here before any sharedInstance call below.
            SensorsDataAPI.startWithConfigOptions(AppContext.get(), options)
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
            // These static super properties are attached to later events. session_id is a fresh
            // random UUID on each call. A JSONException skips registering all of them, and the
            // method carries on.
            try {
                val properties = JSONObject()
                properties.put("terminal_name", "C端")
                properties.put("platform_type", "Android")
                properties.put("project_name", "示例打车")
                properties.put("is_third_party", false)
                properties.put("third_party_name", "")
                properties.put("session_id", UUID.randomUUID().toString())
                properties.put("oaid", DeviceInfo.getOaId())
                SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
            } catch (e: JSONException) {
            }
            // Dynamic properties from SuperPropertiesProvider are added on top of the static set
            // above.
            SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(SuperPropertiesProvider)
            probe()
            // Tracks the install with the download channel. Any exception is swallowed, so the
            // notification event below still runs.
            try {
                val installProperties = JSONObject()
                installProperties.put("DownloadChannel", DeviceInfo.getChannel())
                SensorsDataAPI.sharedInstance().trackAppInstall(installProperties)
            } catch (e: Exception) {
            }
            probe()
            try {
                // Reports whether notifications are currently enabled for the app, as a
                // C_NotifyStatus event.
                val notifyProperties = JSONObject()
                notifyProperties.put(
                    "notify_status",
                    NotificationManagerCompat.from(AppContext.get()).areNotificationsEnabled()
                )
                SensorsDataAPI.sharedInstance().track("C_NotifyStatus", notifyProperties)
            } catch (e: Exception) {
            }
        }

        // Immersive full-screen layout with transparent system bars
        @JvmStatic
        fun setNavigationBarStatusBarTranslucent(activity: Activity) {
            // onCreate calls this before super.onCreate and setContentView, so the window flags
            // are set before any content is laid out.
            activity.window.decorView.systemUiVisibility = 5890
            activity.window.navigationBarColor = 0
            activity.window.statusBarColor = 0
        }
    }

    @JvmField
    var splashLayout: RelativeLayout? = null

    /**
     * Assigned in onCreate from R.id.ad_stub.
     */
    @JvmField
    var adStub: ViewStub? = null

    @JvmField
    var splashImage: ImageView? = null

    @JvmField
    var countdownText: TextView? = null

    /**
     * Holds the running timer from startCountdown. skipToMainActivity and onDestroy cancel it.
     */
    @JvmField
    var countDownTimer: CountDownTimer? = null

    /**
     * Becomes true the first time showAd posts its skip task, and it is never reset here.
     */
    @JvmField
    var adShown = false

    /**
     * Set once by skipToMainActivity, so later calls return before navigating again.
     */
    @JvmField
    var navigated = false

    /**
     * Released in onDestroy.
     */
    @JvmField
    var pendingTask: TwoButtonAlertDialog? = null

    /**
     * Uses the looper of the thread that constructs the activity. Every delayed task goes through
     * this one handler, so a single removeCallbacksAndMessages(null) clears them all.
     */
    @SuppressLint("HandlerLeak")
    @JvmField
    val handler = Handler()

    override fun unique(): String {
        // Returns a fixed page identifier for PageTrackable.
        probe()
        return "0199.034.000.000"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return PassengerUtils.createScreenProperties("开屏广告页")
    }

    override fun getScreenUrl(): String? {
        // Null means no custom screen URL is reported.
        return null
    }

    fun requestStartupData() {
        probe()
        val adRequest = AdRequest()
        val adController = SplashAdController(this)
        val location = LocationStore.getUserCurrentLocation()
        // With no current location, the controller is asked to show with null data and no startup
        // request is sent. The location task, analytics login and PatchWorker below still run in
        // both cases.
        if (location == null) {
            adController.showAd(null)
        } else {
            // A missing city code is filled from the stored preference and passed through
            // ViewUtils2.encrypt. An absent preference gives "".
            if (location.cityCode.isNullOrEmpty()) {
                location.cityCode = ViewUtils2.encrypt(
                    AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                        .getString("String-CITY_CODE", "")
                )
            }
            if (location.adCode.isNullOrEmpty()) {
                location.adCode = ViewUtils2.encrypt(
                    AppContext.get().getSharedPreferences("t3_passanger", Context.MODE_PRIVATE)
                        .getString("String-AD_CODE", "")
                )
            }
            val requestMap = ModelNetMap("common/v1/startup")
            // Null or blank codes are sent as empty strings.
            requestMap.put("cityCode", if (location.cityCode.isNullOrBlank()) "" else location.cityCode)
            requestMap.put("areaCode", if (location.adCode.isNullOrBlank()) "" else location.adCode)
            // Emits 0 at once and 1 a second later, then completes. CountdownFinishAction
            // therefore runs about one second after subscribing unless the disposable, handed to
            // StartUpAdCallback, is disposed first.
            val disposable: Disposable = Flowable.intervalRange(0L, 2L, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(CountdownTickConsumer)
                .doOnComplete(CountdownFinishAction(adRequest))
                .subscribe()
            // The request tag is stored on adRequest, which CountdownFinishAction also holds, and
            // is then logged.
            adRequest.requestTag = NetRequestHandler.getProvider(null)
                .request(requestMap, StartUpAdCallback(adController, disposable))
            Logger.log("GetAdService", "网络请求已发送：${adRequest.requestTag}", null, 4)
        }
        ThreadPools.getInstance().getCachedExecutor().execute(LocationInitTask)
        // The analytics login happens only for a logged-in user, but PatchWorker gets the token
        // either way.
        if (ServiceRouter.isLoggedIn()) {
            SensorsDataAPI.sharedInstance().login(ServiceRouter.getLoginToken())
        }
        PatchWorker.work(ServiceRouter.getLoginToken())
    }

    override fun onCreate(bundle: Bundle?) {
        probe()
        setNavigationBarStatusBarTranslucent(this)
        super.onCreate(bundle)
        // A non-root instance started from the launcher with MAIN finishes at once, which leaves
        // the task that is already running in front.
        if (!isTaskRoot) {
            val launchIntent = intent
            val action = launchIntent.action
            if (launchIntent.hasCategory("android.intent.category.LAUNCHER") && "android.intent.action.MAIN" == action) {
                finish()
                return
            }
        }
        // Page tracing starts only after the early-finish check, so an instance that finishes
        // there is never traced.
        LaunchManager.onTracePage(this, "page_onCreate", true)
        setContentView(R.layout.app_activity_splash)
        adStub = findViewById(R.id.ad_stub) as ViewStub
        probe()
        // With consent already given, startup data is requested straight away.
        if (DeviceInfo.hasPrivacyGrant) {
            requestStartupData()
        } else {
            // Without consent, the agreement dialog is queued in PopQueue as a protocol dialog
            // with priority 5, and startup data is not requested here.
            val userAgreementDialog = UserAgreementDialog(this)
            userAgreementDialog.setOnDismissListener(ProtocolDismissListener(this))
            userAgreementDialog.listener = LaunchBridge(this)
            val popInfo = PopInfo()
            popInfo.strategy = T3PopStrategyType.POP_TYPE_PROTOCOL
            popInfo.priority = 5
            popInfo.viewType = T3PopViewType.DIALOG
            popInfo.dialog = userAgreementDialog
            PopQueue.getInstance().enqueue(popInfo, ShowSplashCallback(userAgreementDialog))
        }
    }

    override fun onDestroy() {
        probe()
        super.onDestroy()
        pendingTask = null
        // Cancelling the timer and clearing the handler stops a queued AdSkipTask or
        // NavigateHomeTask from running after destruction. Setting the decor background to null
        // drops its drawable.
        countDownTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        window.decorView.background = null
    }

    override fun onRestart() {
        probe()
        super.onRestart()
        LaunchManager.onTracePage(this, "page_onReStart", true)
    }

    override fun onResume() {
        probe()
        super.onResume()
        // Traced with false here, while every other lifecycle trace passes true.
        LaunchManager.onTracePage(this, "page_onResume", false)
    }

    override fun onStart() {
        probe()
        super.onStart()
        LaunchManager.onTracePage(this, "page_onStart", true)
    }

    override fun onStop() {
        probe()
        super.onStop()
        LaunchManager.onTracePage(this, "page_onStop", true)
    }

    fun showAd(openAdEntity: OpenAdEntity?) {
        probe()
        // Only the first call with a non-empty adUrl posts AdSkipTask, one second later. A null
        // entity or an empty adUrl leaves adShown false, so a later call can still succeed.
        if (adShown) return
        if (openAdEntity != null && !TextUtils.isEmpty(openAdEntity.adUrl)) {
            adShown = true
            handler.postDelayed(AdSkipTask(this, openAdEntity), 1000L)
        }
    }

    fun skipToMainActivity(durationMs: Long) {
        probe()
        // The track event is sent on every call, before the navigated guard. Only the first call
        // navigates.
        TrackDataAPI.instance().track("02", "0199.034.002.001")
        if (navigated) return
        navigated = true
        countDownTimer?.cancel()
        // A duration of 0 routes to /app_main/home and finishes at once. Any other value, for
        // example 2000, posts NavigateHomeTask to run two seconds later.
        if (durationMs == 0L) {
            ARouter.getInstance().build("/app_main/home").navigation()
            finish()
        } else {
            handler.postDelayed(NavigateHomeTask(this), durationMs)
        }
    }
}
