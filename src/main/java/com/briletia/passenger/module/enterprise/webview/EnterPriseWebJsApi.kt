/*
 * Opens a web page in WebViewActivity with a new EnterPriseWebJsApi installed as its JavaScript
 * bridge. openEnterpriseWeb wraps the url in a WebParamsEntity, sets the bridge on WebViewActivity
 * through a static call and then starts the activity from the given fragment. The bridge is
 * installed before the launch and is not carried inside the params entity.
 */
package com.briletia.passenger.module.enterprise.webview

import androidx.fragment.app.Fragment
import com.t3.passenger.webview.WebParamsEntity
import com.t3.passenger.webview.WebViewActivity
import com.t3.passenger.webview.bridge.T3GoWebJsApi
import guard.GuardState

open class EnterPriseWebJsApi : T3GoWebJsApi() {
    companion object{

        @JvmStatic
        fun openEnterpriseWeb(fragment: Fragment,url: String?) {
            // notify the guard callback for a known mode, otherwise clear it
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            // A null url is passed through to WebParamsEntity unchanged.
            val webParamsEntity = WebParamsEntity().setUrl(url)
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            WebViewActivity.setT3GoWebJsApi(EnterPriseWebJsApi())
            WebViewActivity.startAction(fragment,webParamsEntity)
        }
    }

}
