/*
 * Receives app deep-link URIs and turns each recognised path into an in-app action. With privacy
 * consent, onCreate dispatches the incoming URI directly. Without consent, it hands the URI to
 * LaunchActivity and dispatches whatever URI comes back in onActivityResult. dispatchUri validates
 * the URI with checkUri, records analytics, picks an action by path and returns whether the
 * activity should finish. Almost every entry point first settles PendingRequestHolder's pending
 * request: it is submitted when mode is "0" to "4", otherwise cleared under its lock.
 */
package app.launch2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.callback2.NavigationHelper
import app.callback2.ServiceRouter
import app.callback2.WebViewNavigator
import app.common.AppCommonUtils
import app.common.DeviceInfo
import f.j.init.AppContext
import app.log.logDefault
import guard.PendingRequestHolder
import app.ui.dialog.ContentTwoButtonDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.briletia.camera.R
import com.briletia.passenger.base.entity.SafetyListBean
import com.briletia.passenger.base.sensoranalytics.SensorAnalyticsAPI
import com.briletia.passenger.router.IHomeRouterService
import com.briletia.passenger.service.router.ILoginRouterService
import com.briletia.passenger.shell.activity.LaunchActivity
import org.json.JSONException
import org.json.JSONObject

class DeepLinkActivity : Activity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        // 模式为 0~4 时提交挂起请求，否则清空
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        if (DeviceInfo.hasPrivacyGrant) {
            // dispatchUri returns a non-null Boolean, so this block always runs. Only a false
            // result, from the "/wx" path, keeps the activity open to host its dialog.
            dispatchUri(intent.data)?.let {
                if (it)
                    finish()
            }
        } else {
            // Without consent, the original URI is forwarded to LaunchActivity with request code
            // 0. Dispatch then waits for onActivityResult.
            val intent = Intent(this, LaunchActivity::class.java)
            intent.data = this.intent.data
            startActivityForResult(intent, 0)
        }
    }

    /**
     * Dispatches the URI carried by the result Intent, not the one this activity was started with.
     * A null result, or an Intent without data, makes checkUri fail, so dispatchUri returns true
     * and the activity finishes.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
        if (DeviceInfo.hasPrivacyGrant) {
            dispatchUri(data?.data)?.let {
                if (it)
                    finish()
            }
        } else {
            // Consent is still missing after LaunchActivity returns, so the activity closes
            // without dispatching anything.
            finish()
        }
    }

    /**
     * Returns true when the caller should finish this activity. Invalid URIs and empty paths also
     * return true, so the activity closes without taking any action.
     */
    fun dispatchUri(uri: Uri?): Boolean {
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        if (!checkUri(uri)) {
            return true
        }
        // A URI that passes checkUri but has no path makes the !! assertion throw. An empty path
        // just returns true.
        val path = uri!!.path
        if (path!!.isEmpty()) {
            return true
        }
        // A missing or empty scene parameter is sent to analytics as an empty string.
        var scene = uri.getQueryParameter("scene")
        if (TextUtils.isEmpty(scene)) {
            scene = ""
        }
        val linkUrl = uri.toString()
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }

        // Analytics is sent for every valid URI before the path is examined, so unsupported paths
        // are tracked too. A JSONException here is only printed, and the event is still sent.
        val properties = JSONObject()
        try {
            properties.put("activity_type_name", "")
            properties.put("scene", scene)
            properties.put("link_url", linkUrl)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        SensorAnalyticsAPI.instance.trackWithLocation("C_DeepLink", properties, true)

        // The second tracker gets fixed event codes plus the full URI string and the scene.
        TrackDataAPI.instance().track(
            "01", "0199.031.000.000", uri.toString(), scene
        )

        // When this activity is the only one in its task, the home screen is opened before the
        // path's own action runs.
        if (isTaskRoot) {
            NavigationHelper.navigateHome()
        }
        return when (path) {
            "/login" -> {
                if (PendingRequestHolder.pendingRequest != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pendingRequest = null
                        }
                    }
                }
                // The login page is opened only for a logged-out user. A logged-in user gets no
                // action, but the activity still finishes.
                if (!ServiceRouter.isLoggedIn()) {
                    val iLoginRouterService = ARouter.getInstance().navigation(ILoginRouterService::class.java)
                    iLoginRouterService?.openLoginPage(AppContext.getContext(), 0)
                }
                true
            }
            "/home" -> {
                true
            }
            "/web", "/mall", "/mall_detail", "/marking", "/call_police" -> {
                val query = uri.query

                var needLogin = true
                var targetUrl: String? = null

                // url= 开头时直接截取原始 query
                if (!TextUtils.isEmpty(query) && query!!.startsWith("url=")) {
                    targetUrl = query.substring(4)
                    needLogin = query.contains("login=1")
                } else {
                    // Otherwise both parameters are read decoded, and login is needed only when
                    // the login value is exactly "1". An exception is swallowed and leaves the
                    // values assigned before it.
                    try {
                        targetUrl = uri.getQueryParameter("url")
                        needLogin = "1" == uri.getQueryParameter("login")
                    } catch (ignore: Exception) {
                    }

                }

                // The notice is shown only for a non-empty URL whose host
                // AppCommonUtils.isTrustedHost accepts. Any other URL is consumed without action.
                if (!TextUtils.isEmpty(targetUrl) && AppCommonUtils.isTrustedHost(targetUrl!!)) {
                    val iHomeRouterService = ARouter.getInstance().navigation(IHomeRouterService::class.java)
                    iHomeRouterService?.showHomeNotice(targetUrl!!, needLogin)
                }
                true
            }
            "/contact" -> {
                NavigationHelper.postLogoutEvent()

                true
            }
            "/service_remind" -> {
                val iHomeRouterService = ARouter.getInstance().navigation(IHomeRouterService::class.java)
                iHomeRouterService?.resetMapView()
                true
            }
            "/order_list" -> {
                val iHomeRouterService = ARouter.getInstance().navigation(IHomeRouterService::class.java)
                iHomeRouterService?.requestHomeData()
                true
            }
            "/medical" -> {
                val medicalUrl = uri.getQueryParameter("url")

                if (PendingRequestHolder.pendingRequest != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.pendingRequest = null
                        }
                    }
                }

                // Uses the same guard as the web paths: a missing, empty or untrusted medical URL
                // is ignored. An accepted URL is opened through checkLoginState with a
                // WebViewNavigator.
                if (medicalUrl != null && !medicalUrl.isEmpty() && AppCommonUtils.isTrustedHost(medicalUrl)) {
                    ServiceRouter.checkLoginState(WebViewNavigator(medicalUrl))
                }

                true
            }
            "/auth" -> {
                NavigationHelper.openUserCenter()
                true
            }
            "/appointment" -> {
                NavigationHelper.openEntrance()
                true
            }
            "/order_detail" -> {
                val extras = HashMap<String, String>()
                // Every query parameter is copied into the event map. A link with no query
                // parameters posts no event.
                for (key in uri.queryParameterNames) {
                    extras[key] = uri.getQueryParameter(key)
                }
                if (!extras.isEmpty()) {
                    NavigationHelper.postOrderEvent(extras)
                }
                true
            }
            "/fast_pay" -> {
                NavigationHelper.postExitEvent()
                true
            }
            "/safety" -> {
                ARouter.getInstance()
                    .build("/safety/t3")
                    .withTransition(R.anim.slide_in_bottom, R.anim.anim_no)
                    .withInt("ACTIVITY_THEME", 2)
                    .withParcelable("SAFE_DATA", SafetyListBean.getDefault())
                    .navigation()
                true
            }
            "/user_edit" -> {
                NavigationHelper.openUserCenterDetail()
                true
            }
            "/wx" -> {
                // The cancel button goes to ExitDialogListener. The confirm button goes to
                // MiniProgramDialogListener, which receives the original URI.
                val dialog = ContentTwoButtonDialog(
                    this@DeepLinkActivity,
                    getString(R.string.entrance_tasi_miniprogram),
                    getString(R.string.base_btn_sure),
                    getString(R.string.entrance_tasi_miniprogram_cancel)
                ).setUseNewAnim(true)
                    .setCancelEnable(false)
                    .setCancelClickListener(ExitDialogListener(this@DeepLinkActivity))
                    .setConfirmClickListener(MiniProgramDialogListener(this@DeepLinkActivity, uri))
                dialog.show()
                // Returns false so that the activity is not finished while its dialog is showing.
                false
            }
            "/elderly" -> {
                // The _m_id parameter is passed on as keyMenuId and is null when the link lacks
                // it.
                ARouter.getInstance().build("/elderly/home")
                    .withString("keyMenuId", uri.getQueryParameter("_m_id")).navigation()
                true
            }
            "/enterprise" -> {
                // Routes to the module home with the path itself as the module and _m_id as the
                // id. This is the same route the fallback branch uses.
                ARouter.getInstance().build("/module/home")
                    .withString("extra_module", path)
                    .withString("extra_id", uri.getQueryParameter("_m_id"))
                    .navigation()
                true
            }
            else -> {
                // An unknown path is logged and then still sent to the module home screen, with
                // the path as the module name.
                logDefault("Dispatcher", "暂不支持$path")
                ARouter.getInstance().build("/module/home")
                    .withString("extra_module", path)
                    .withString("extra_id", uri.getQueryParameter("_m_id"))
                    .navigation()
                true
            }
        }
    }

    @SensorsDataInstrumented
    public override fun onNewIntent(intent: Intent) {
        // A new Intent is only reported to the push tracker; its URI is not dispatched.
        super.onNewIntent(intent)
        PushAutoTrackHelper.onNewIntent(this, intent)
    }

    companion object {

        @JvmStatic
        fun checkUri(uri: Uri?): Boolean {
            if (PendingRequestHolder.pendingRequest != null) {
                when (PendingRequestHolder.mode) {
                    "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest.submit(arrayOf(1))
                    else -> synchronized(PendingRequestHolder.lock) {
                        PendingRequestHolder.pendingRequest = null
                    }
                }
            }
            if (uri == null) {
                return false
            }
            val url = uri.toString()
            logDefault("Dispatcher", "url:$url")
            return !(TextUtils.isEmpty(url) || !url.contains("t3passenger://common"))
        }
    }
}
