/*
 * Process-wide holder for the application Context, set once by install and read through
 * getAppContext or its aliases, which throw until install has run. install also puts CrashHandler
 * in as the default uncaught-exception handler and checks WebView data lock files on Android P and
 * later. It then tracks activity lifecycles, scales text density by a font type, registers a
 * network callback once, and sends RxJava errors to CrashReporter. Later install calls return at
 * once, so all of this happens only on the first call.
 */
package f.j.init

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.webkit.WebView
import app.common.ActivityStack
import app.common.AppCommonUtils
import app.common.DeviceInfo
import app.crash.CrashHandler
import app.log.prepareFile
import com.t3.common.model.FontType
import com.t3.common.utils.NetConnectService
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import java.io.RandomAccessFile

object AppContext {

    /**
     * Holds the application context of the Application passed to install; getApplication casts it
     * back to Application.
     */
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var appContext: Context? = null

    /**
     * 调用 install 之前，不要直接获取 Context
     */
    @JvmStatic
    fun getAppContext(): Context {
        if (appContext == null) {
            throw RuntimeException("install first")
        }
        return appContext!!
    }

    fun install(context: Application) {
        // A repeated install returns here, so the crash, lifecycle and network hooks are
        // registered only once per process.
        if (appContext != null) {
            return
        }
        appContext = context.applicationContext
        val handler = CrashHandler
        // Stores the previous default handler in CrashHandler before CrashHandler replaces it.
        CrashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(handler)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Any exception in this block is swallowed, so install still goes on to the
            // registrations below.
            try {
                val processName = DeviceInfo.getProcessName()
                // On Android P and later, processes that share an app cannot share one WebView
                // data directory, so each process other than the main one gets its own suffix.
                if (processName != getAppContext().packageName) {
                    WebView.setDataDirectorySuffix(processName)
                }
                // If processName is "pkg:remote" and the package is "pkg", path becomes
                // "_pkg:remote", and the lock file checked is
                // dataDir/app_webview_pkg:remote/webview_data.lock.
                val path = if (processName != getAppContext().packageName) "_${processName}" else ""
                // Try to lock each WebView data lock file of this process; on failure the file goes to prepareFile
                val dataDir = getAppContext().dataDir.absolutePath
                val pathList = arrayListOf("$dataDir/app_webview$path/webview_data.lock")
                if (AppCommonUtils.isHuaweiDevice()) {
                    pathList.add("$dataDir/app_hws_webview$path/webview_data.lock")
                }
                for (i in pathList) {
                    val file = File(i)
                    if (file.exists()) {
                        try {
                            RandomAccessFile(file, "rw").use { random ->
                                val channel = random.channel
                                // tryLock returns null while another process holds the lock, so
                                // close then throws and the catch hands the file to prepareFile.
                                val tryLock = channel.tryLock()
                                tryLock.close()
                            }
                        } catch (e: Exception) {
                            file.prepareFile(true)
                        }
                    }
                }
            } catch (ignore: Exception) {
            }
        }
        context.registerActivityLifecycleCallbacks(ActivityStack.lifecycleTracker)
        // The font type is fixed at STANDARD, so the branch depends only on its ordinal: 0 gives
        // 1.0, 2 gives 1.3, and any other gives 1.1.
        val type = FontType.STANDARD
        when (type.ordinal) {
            0 -> {
                fontScale = 1.0f
            }
            2 -> {
                fontScale = 1.3f
            }
            else -> {
                fontScale = 1.1f
            }
        }
        val metrics = getAppContext().resources.displayMetrics
        // Changes scaledDensity on the shared display metrics, so sp sizes scale with it; for
        // example, density 3.0 with fontScale 1.1 gives 3.3.
        metrics.scaledDensity = metrics.density * fontScale
        //注册网络监测服务
        if (!NetConnectService.registered) {
            // The flag is set before registering, so a later pass over this check registers no
            // second callback.
            NetConnectService.registered = true
            NetConnectService.callback = NetConnectService.NetworkCallbackImpl()
            val cm = getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val builder = NetworkRequest.Builder()
            val request = builder.build()
            cm.registerNetworkCallback(request, NetConnectService.callback as NetConnectService.NetworkCallbackImpl)
        }
        //捕获Rxjava异步异常
        RxJavaPlugins.setErrorHandler(CrashReporter)
    }
    /**
     * Default scale until install sets one from the font type.
     */
    var fontScale = 1.1f
    /**
     * install neither reads nor sets this flag.
     */
    var initialized = false

    // Other names callers use for the installed application context
    @JvmStatic fun get(): Context = getAppContext()
    @JvmStatic fun getContext(): Context = getAppContext()
    @JvmStatic fun getContextGlobal(): Context = getAppContext()
    @JvmStatic fun getInstance(): Context = getAppContext()
    @JvmStatic fun getApplication(): Application = getAppContext() as Application

    /** Set by the shell application on start; logWithStackInfo writes only while it is true. */
    @JvmField
    var debug = false
}
