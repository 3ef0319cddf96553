package com.briletia.elderly.business.webview

import android.content.Context
import com.t3.passenger.webview.WebParamsEntity
import com.t3.passenger.webview.WebViewActivity
import com.t3.passenger.webview.bridge.T3GoWebJsApi

/**
 * JS bridge for the elderly-mode web pages; it registers itself before a page is opened.
 */
class ElderlyWebJsApi : T3GoWebJsApi() {

    companion object {
        @JvmStatic
        fun openUrl(context: Context?, url: String?) {
            // The bridge is set statically on WebViewActivity, so it must be set before the start.
            WebViewActivity.setT3GoWebJsApi(ElderlyWebJsApi())
            WebViewActivity.startAction(context, WebParamsEntity().setUrl(url))
        }
    }
}
