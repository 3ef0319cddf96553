package com.t3.passenger.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.auth.support.KeyboardHeightWatcher
import app.webview.WebViewFragment
import com.briletia.passenger.base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.t3.passenger.webview.bridge.T3GoWebJsApi
import com.t3.webview.WebViewConfig

/**
 * Screen holding a WebViewFragment. Its intent extras ("url", "key_toolbar_hide",
 * "key_isImmerse", "key_custom_style") are the fragment's arguments; the JS bridge set last
 * through setT3GoWebJsApi is given to the page. The back key goes to the page (BaseActivity hands it to
 * WebViewFragment.onBackPressedImpl: back in the page's history, or the screen closes).
 */
@Route(path = "/t3go_web_view/home")
open class WebViewActivity : BaseActivity() {

    private var webViewConfig: WebViewConfig? = null

    private var containerId = 0

    fun setWebViewConfig(webViewConfig: WebViewConfig?) {
        this.webViewConfig = webViewConfig
    }

    /** Whether the page was opened from the new real-name flow (extra "isFromNewRealName"). */
    fun returnIsFromNewRealName(): Boolean = intent.getBooleanExtra("isFromNewRealName", false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onViewCreated(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("web_container_id", containerId)
    }

    protected open fun onViewCreated(savedInstanceState: Bundle?) {
        val container = FrameLayout(this)
        container.id = savedInstanceState?.getInt("web_container_id", 0)?.takeIf { it != 0 } ?: View.generateViewId()
        containerId = container.id
        setContentView(container)
        // An immersive page draws under the status bar, where the window does not resize for the
        // keyboard: the watcher fits the content to the room the keyboard leaves.
        if (intent.getBooleanExtra("key_isImmerse", false)) KeyboardHeightWatcher(this)
        val restored = supportFragmentManager.findFragmentById(container.id) as? WebViewFragment
        if (restored != null) {
            restored.webViewConfig = webViewConfig
            restored.jsApi = t3GoWebJsApi
            return
        }
        val fragment = WebViewFragment()
        fragment.arguments = intent.extras
        fragment.webViewConfig = webViewConfig
        fragment.jsApi = t3GoWebJsApi
        supportFragmentManager.beginTransaction()
            .add(container.id, fragment)
            .commitAllowingStateLoss()
    }

    companion object {
        private var t3GoWebJsApi: T3GoWebJsApi? = null

        @JvmStatic
        fun setT3GoWebJsApi(jsApi: T3GoWebJsApi?) {
            t3GoWebJsApi = jsApi
        }

        private fun buildIntent(context: Context, entity: WebParamsEntity): Intent {
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("url", entity.url)
            // The driver's page answers getDriverUUid from its arguments: the id its "#/" address
            // carries (acme-passenger/#/driver?driverUuid=...).
            intent.putExtra("driverUuid", Uri.parse(Uri.parse(entity.url ?: "").fragment ?: "").getQueryParameter("driverUuid"))
            if (entity.nativeMethodObject != null) {
                intent.putExtra("key_custom_style", entity.nativeMethodObject)
            }
            return intent
        }

        @JvmStatic
        fun startAction(context: Context?, entity: WebParamsEntity?) {
            if (context == null || entity == null) return
            val intent = buildIntent(context, entity)
            if (context is Activity && entity.requestCode > 0) {
                context.startActivityForResult(intent, entity.requestCode)
            } else {
                if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun startAction(fragment: Fragment, entity: WebParamsEntity?) {
            val context = fragment.context ?: return
            if (entity == null) return
            val intent = buildIntent(context, entity)
            if (entity.requestCode > 0) {
                fragment.startActivityForResult(intent, entity.requestCode)
            } else {
                fragment.startActivity(intent)
            }
        }
    }
}
