/*
 * Shows a web page in its own activity, with a back button and an optional title. Callers use
 * startIntent, which stores the URL and, in the second form, a title as intent extras; onCreate
 * reads them back under the same "url" and "title" keys, so the two sides must stay in step. The
 * WebView has JavaScript, zoom, wide viewport, app cache and DOM storage turned on, and a client
 * that keeps navigation inside the same view. The URL of the first load and of each overridden
 * navigation is also passed to the Sensors Analytics helper.
 */
package com.briletia.passenger.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.common.ScreenUtils2
import app.home.location.H5CloseClickListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.home.R
import guard.GuardState

class H5WebViewActivity : AppCompatActivity() {
    /**
     * These views are bound in onCreate after setContentView; because they are lateinit, touching
     * them earlier throws.
     */
    lateinit var webView: WebView
    lateinit var backButton: ImageView
    lateinit var titleView: TextView

    companion object {

        //如果带了title参数，跳转的h5界面的title会显示这个title
        @JvmStatic
        fun startIntent(context: Context?, url: String?) {
            // report to the registered callback, or drop it when the state is unknown
            if (GuardState.callback != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            val intent = Intent(context, H5WebViewActivity::class.java)
            intent.putExtra("url", url)
            // The !! throws NullPointerException for a null context at this point, after the
            // intent has been built.
            context!!.startActivity(intent)

        }

        @JvmStatic
        fun startIntent(context: Context?, url: String?, title: String?) {
            // report to the registered callback, or drop it when the state is unknown
            if (GuardState.callback != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            val intent = Intent(context, H5WebViewActivity::class.java)
            intent.putExtra("url", url)
            // onCreate reads this back; a null or empty title leaves the title view's visibility
            // as the layout sets it.
            intent.putExtra("title", title)
            context!!.startActivity(intent)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // report to the registered callback, or drop it when the state is unknown
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_web_view)
        ScreenUtils2.applyStatusBar(this, false, true)
        webView = findViewById(R.id.launch_web_view)
        backButton = findViewById(R.id.id_head_view_top_back)
        titleView = findViewById(R.id.id_head_view_top_title)


        // Closing is handled by H5CloseClickListener, which is given this activity.
        backButton.setOnClickListener(H5CloseClickListener(this))

        //对webView设置一些属性，使其可以加载js
        webView.settings.javaScriptEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        // Wide viewport together with overview mode lays the page out at its viewport width and
        // then zooms out to fit the screen.
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setAppCacheEnabled(true)

        // Turns on localStorage and sessionStorage for pages that rely on them.
        webView.settings.domStorageEnabled = true

        // Links the page opens load in this WebView rather than being handed to another app.
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // report to the registered callback, or drop it when the state is unknown
                if (GuardState.callback != null) {
                    when (GuardState.state) {
                        "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                        else -> synchronized(GuardState.lock) {
                            GuardState.callback = null
                        }
                    }
                }
                // Loading the URL here and returning true tells WebView the navigation has been
                // handled, so it does not load it a second time. The helper then gets the same
                // view and URL, as the first load in onCreate does.
                view.loadUrl(url)
                SensorsDataAutoTrackHelper.loadUrl2(view, url)
                return true
            }
        }

        val intent = intent
        // These extras come from startIntent; a launch without them gives null here.
        val url = intent.getStringExtra("url")

        val title = intent.getStringExtra("title")

        // TextUtils.isEmpty treats null and "" the same way, so only a non-empty title makes the
        // title view visible.
        if (!TextUtils.isEmpty(title)) {
            titleView.text = title
            titleView.visibility = View.VISIBLE
        }

        // The first load comes after the settings and the client above are set, so it already uses
        // them.
        webView.loadUrl(url)
        //用于激活WebView数据收集SensorsAnalytics.WebViewJavascriptBridge
        SensorsDataAutoTrackHelper.loadUrl2(webView, url)

    }

}
