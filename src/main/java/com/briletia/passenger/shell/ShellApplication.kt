/*
 * Sets up each process of the app at startup: logging, WebView data directories, crash handling
 * and server settings, and, only in the main process, networking, routing, tracking, the Flutter
 * engine and business services. onCreate reads the process name to decide which steps run, then
 * fills ApiConfig from a resource array chosen by the environment type. The init methods share
 * state through NetRequestHandler: initNetwork registers the main provider, and initTripNetwork
 * and initWebAppNetwork reuse its OkHttp client, so initNetwork must run first. The class is also
 * the default uncaught exception handler and passes most crashes on to the handler it replaced.
 */
package com.briletia.passenger.shell

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.webkit.WebView
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.pickupspot.RecommendSpotManager
import com.android.track.sdk.TrackDataAPI
import com.efs.sdk.launch.LaunchManager
import com.privinex.dg.gdlibrary.manager.PaHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.t3.common.setDebugGlobalFileName
import com.briletia.passenger.base.R
import com.briletia.passenger.manager.AppBusinessCenter
import com.briletia.passenger.shell.activity.LaunchActivity
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import embed.runtime.FlutterBoost
import embed.runtime.host.engine.FlutterBoostEngine
import embed.runtime.host.engine.FlutterEngineCache
import embed.runtime.host.engine.dart.DartExecutor.DartEntrypoint
import embed.runtime.plugin.platform.CashierPresenter
import io.flutter.embedding.android.FlutterActivityLaunchConfigs
import java.util.Arrays
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import f.j.init.AppContext
import app.common.DeviceInfo
import app.net.NetworkConfig
import app.net.client.NetRequestHandler
import lib.hybrid.boost.AirportTransferView
import lib.hybrid.boost.SelectDestFragment
import app.base.BaseApplication
import app.config.ApiConfig
import app.callback2.ApiErrorHandler
import app.callback2.ForegroundTracker
import app.callback2.ServiceRouter
import app.util2.ViewUtils2
import app.launch.LaunchActivity2
import push.message.PushMsgManager
import app.router.Router
import app.socket.push.SafetyRouterSubscriber
import app.shell.ad.ShellRefreshFooterCreator
import app.shell.ad.ShellRefreshHeaderCreator
import app.di.injectors.ActivityInjectorRegistry
import net.alveto.SignInterceptor
import lib.passenger.module.shell.pay.FlutterPayManager
import app.order.util.ActivityNavigator
import f.b.d.track.TrackPlaceholder
import me.jessyan.autosize.AutoSize
import okhttp3.OkHttpClient
import okhttp3.Protocol

class ShellApplication : BaseApplication(), Thread.UncaughtExceptionHandler {
    /**
     * Holds the handler that was the default before onCreate installed this class, so
     * uncaughtException can pass crashes on to it.
     */
    @JvmField
    var defaultExceptionHandler: Thread.UncaughtExceptionHandler? = null

    /**
     * Marks the hidden API warning of ActivityThread as already shown, so the system
     * compatibility dialog is not displayed.
     */
    fun bypassHiddenApiRestriction() {
        // Runs only on API 28 and above, and the empty catch means a device without these
        // reflected members just skips the step.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) { // 9
            try {
                val clsPackageParserPackage =
                    Class.forName("android.content.pm.PackageParser\$Package")
                clsPackageParserPackage.getDeclaredConstructor(String::class.java)
                    .isAccessible = true
                val clsActivityThread = Class.forName("android.app.ActivityThread")
                val declaredMethod = clsActivityThread.getDeclaredMethod("currentActivityThread")
                declaredMethod.isAccessible = true
                // currentActivityThread is static, so it is invoked with a null receiver and
                // returns the process's ActivityThread, whose flag is then set.
                val activityThread = declaredMethod.invoke(null)
                val mHiddenApiWarningShown = clsActivityThread.getDeclaredField("mHiddenApiWarningShown")
                mHiddenApiWarningShown.isAccessible = true
                mHiddenApiWarningShown.setBoolean(activityThread, true)
            } catch (e: Exception) {
            }
        }
    }

    public override fun applicationInjector(): AndroidInjector<out DaggerApplication> = ActivityInjectorRegistry(AppInjectors.factories)

    public override fun attachBaseContext(base: Context?) {
        // The start and end traces bracket only the super call, so the launch timing measures just
        // the base context attach.
        LaunchManager.onTraceApp(this, "app_attachBaseContext", true)
        super.attachBaseContext(base)
        LaunchManager.onTraceApp(this, "app_attachBaseContext", false)
    }

    fun initRouter() {
        // Logging and debug mode have to be opened before ARouter.init, and only debug builds open
        // them.
        if (ApiConfig.isDebugable()) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(this)
    }

    fun initNetwork() {
        // Builds the shared client with request signing, HTTP/1.1 and HTTP/2, and 30 second read
        // and connect timeouts.
        with(OkHttpClient.Builder()) {
            addInterceptor(SignInterceptor())
            protocols(Arrays.asList(Protocol.HTTP_1_1, Protocol.HTTP_2))
            readTimeout(30, TimeUnit.SECONDS)
            connectTimeout(30, TimeUnit.SECONDS)
        }.build().let {
            // The base URL is ApiConfig.server plus "common-app-api/api/", so server must already
            // be set and should end with a slash for the path to join correctly.
            NetworkConfig.Builder()
                .setOkHttpClient(it)
                .setListener(::ApiErrorHandler)
                .setProxyEnabled(ApiConfig.isDebugable())
                .build(ApiConfig.server + "common-app-api/api/")
        }.also(NetRequestHandler::initMainProvider).also {
            NetRequestHandler.getProvider(it.baseUrl)
        }
    }

    fun initFlutterBoost() {
        SelectDestFragment.instance.also { boost ->
            val listener: AirportTransferView = AirportTransferView {
                val backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque.name
                val cachedEngineId = "flutter_boost_default_engine"
                val destroyEngineWithActivity = false
                val transparentBackgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.transparent.name

                val uniqueId = it.uniqueId
                val url = it.url
                // The parameters are used as they are if they are already a HashMap, and otherwise
                // copied into a new one so the intent gets a serializable map.
                val params = it.urlParams as? HashMap<Any?, Any?> ?: HashMap(it.urlParams)

                val holder = SelectDestFragment.instance
                val activity = holder.activity
                val requestCode = it.requestCode

                val intent = Intent(activity, LaunchActivity2::class.java).apply {
                    putExtra("cached_engine_id", cachedEngineId)
                    putExtra("destroy_engine_with_activity", destroyEngineWithActivity)
                    putExtra("background_mode", transparentBackgroundMode)

                    putExtra("url", url)
                    putExtra("url_param", params)

                    // A missing unique id becomes a random UUID, then "_", then the URL, for
                    // example "<uuid>_/home" for url "/home".
                    putExtra("unique_id", uniqueId ?: UUID.randomUUID().toString() + "_" + url)
                }

                // The request code is passed through so the result returns to the holder's
                // activity under the code the page asked for.
                holder.activity.startActivityForResult(intent, requestCode)

            }
            // An existing boost engine is reused; otherwise a new one is cached under the same id
            // that the intent carries, so LaunchActivity2 can find it.
            val engine = boost.engine ?: FlutterBoostEngine(this, null, null, CashierPresenter(), null, true, false).also {
                FlutterEngineCache.getInstance().put("flutter_boost_default_engine", it)
            }
            // Dart starts only once per engine, and the initial route "/" has to be set before the
            // "main" entrypoint runs.
            if (!engine.dartExecutor.isExecutingDart) {
                engine.navigationChannel.setInitialRoute("/")
                engine.dartExecutor.executeDartEntrypoint(
                        DartEntrypoint(FlutterBoost.instance().loader.appInfo.bundlePath, "main"))
            }

            FlutterPayManager.getInstance().init()
            // The listener is attached only after the engine has been created and Dart has
            // started.
            boost.navigator.listener = listener
            registerActivityLifecycleCallbacks(boost.LifecycleCallbacks(false))
        }
    }

    fun initTripNetwork() {
        // Reuses the main provider's client, so these calls share its signing interceptor and
        // timeouts, with "solution-trip-general/api/" as the path; it is registered through
        // instantiate, not initMainProvider.
        NetworkConfig.Builder()
                .setOkHttpClient(NetRequestHandler.getProvider(null).service.httpClient)
                .setListener(::ApiErrorHandler)
                .setProxyEnabled(ApiConfig.isDebugable())
                .build(ApiConfig.server + "solution-trip-general/api/")
                .also(NetRequestHandler::instantiate).also {
                    NetRequestHandler.getProvider(it.baseUrl)
                }
    }

    fun initTrackData() {
        // startup has to come before setDebugMode and login, and login happens only when the
        // stored token is neither null nor empty.
        val options = TrackPlaceholder()
        TrackDataAPI.startup(this, options)
        TrackDataAPI.setDebugMode(ApiConfig.isDebugable())
        val loginToken = ServiceRouter.getLoginToken()
        if (!TextUtils.isEmpty(loginToken)) {
            TrackDataAPI.instance().login(loginToken)
        }
    }

    fun initWebAppNetwork() {
        // Same setup as initTripNetwork, but for the "t3-cc-webapp-api/api/" path.
        NetworkConfig.Builder()
                .setOkHttpClient(NetRequestHandler.getProvider(null).service.httpClient)
                .setListener(::ApiErrorHandler)
                .setProxyEnabled(ApiConfig.isDebugable())
                .build(ApiConfig.server + "t3-cc-webapp-api/api/")
                .also(NetRequestHandler::instantiate).also {
                    NetRequestHandler.getProvider(it.baseUrl)
                }
    }

    override fun onCreate() {
        LaunchManager.onTraceApp(this, "app_onCreate", true)
        super.onCreate()

        ForegroundTracker.getInstance().register(this)

        AppContext.debug = true

        val processName = DeviceInfo.getProcessName()
        val appPackageName = AppContext.get().packageName
        // processFlag is 1 for the main process, 2 for the ":T3Server" process, and 0 for any
        // other process, which gets no xlog.
        var processFlag = 0

        if (processName == appPackageName) {
            // The debug file setup runs on a background thread, and only in the main process.
            thread { setDebugGlobalFileName("", 7) }
            processFlag = 1
        } else if (processName == "$appPackageName:T3Server") {
            processFlag = 2
        }

        if (processFlag > 0) {
            val unmountedLogPath = "${AppContext.get().cacheDir}/xlog"

            // Each logging process writes to its own file name, "T3" or "T3Server", and uses the
            // cache directory as the unmounted log path.
            Xlog.open(true, 1, 0,
                    unmountedLogPath, DeviceInfo.getLogDir(""), if (processFlag == 1) "T3" else "T3Server", "")
            Log.setLogImp(Xlog())
            Xlog.setConsoleLogOpen(false)
        }

        // From API 28 a WebView data directory cannot be shared between processes, so each
        // non-main process gets its process name as a suffix, or "t3go" when that name is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            var appCachedDir = DeviceInfo.getProcessName()
            // 非主进程使用独立的 WebView 数据目录
            if (packageName != appCachedDir) {
                if (TextUtils.isEmpty(appCachedDir)) {
                    appCachedDir = "t3go"
                }
                WebView.setDataDirectorySuffix(appCachedDir)
            }
            try {
                // The suffix also scopes the navigator per process (none for the main process, whose
                // WebView directory is unsuffixed); its failure is logged and does not stop startup.
                ActivityNavigator.configure(this, if (packageName != appCachedDir) "_$appCachedDir" else "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The previous handler is saved before this one replaces it, so crashes can still reach
        // it.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)

        AutoSize.checkAndInit(this)

        // The privacy shown and agreed flags are both set to true for the pickup spot manager.
        RecommendSpotManager.updatePrivacyShow(applicationContext, true, true)
        RecommendSpotManager.updatePrivacyAgree(applicationContext, true)

        with(ApiConfig) {
            customServer = false

            // 按当前运行环境加载服务配置
            val app_config = AppContext.get().resources.getStringArray(
                    when (DeviceInfo.getEnvironmentType().ordinal) {
                        0 -> R.array.app_config_local
                        1 -> R.array.app_config_develop
                        2 -> R.array.app_config_test
                        3 -> R.array.app_config_press
                        5 -> R.array.app_config_hotfix
                        else -> R.array.app_config_product
                    })
            // The array needs at least four entries, read in order as server, push app id, dev
            // server and preview server.
            server = app_config[0]
            pushAppId = app_config[1]
            serverDev = app_config[2]
            serverPreview = app_config[3]

            // The order below matters: initNetwork comes before the trip and webapp configs that
            // reuse its client, and pushAppId has already been set before the push manager is
            // prepared.
            if (DeviceInfo.getProcessName() == AppContext.get().packageName) {
                initNetwork()
                initRouter()
                initTrackData()
                initFlutterBoost()

                ViewUtils2.loadAppKey(false)

                initTripNetwork()

                initWebAppNetwork()
                // The !! throws if the business center instance is null, which would stop startup
                // here.
                AppBusinessCenter.instance!!.create()
                PaHelper.getInstance().setAppContext(this@ShellApplication)
                PushMsgManager.getInstance().prepare(pushAppId)
                // What the push receivers and the socket post to the safety service reaches its handlers.
                Router.register(SafetyRouterSubscriber)

                // SDKs start here only when the user has already granted privacy consent.
                if (DeviceInfo.hasPrivacyGrant) {
                    LaunchActivity.initSdk()
                }
            }
        }

        // Runs last, in every process, after the per-process setup.
        bypassHiddenApiRestriction()

        LaunchManager.onTraceApp(this, "app_onCreate", false)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        // 忽略小米推送服务抛出的异常
        if (e.message?.contains("com.xiaomi.push.service.XMPushService") == true) {
            return
        }
        defaultExceptionHandler!!.uncaughtException(t, e)
    }

    companion object {
        /** Read by the refresh header and footer creators; it does not change what they build. */
        @JvmField
        var isDefault = false

        /**
         * 使用静态代码块配置 RefreshHeader 和 RefreshFooter
         */
        init {
            // The companion's init block runs once, when the class is loaded, before any instance
            // exists, so every SmartRefreshLayout the app creates gets these header and footer
            // creators by default.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator(ShellRefreshHeaderCreator)
            SmartRefreshLayout.setDefaultRefreshFooterCreator(ShellRefreshFooterCreator)
        }
    }
}
