/*
 * Launches the shared web view screen with an ExpressWebJsApi instance installed as its JavaScript
 * bridge, from a Context with a URL, from a Fragment with a full WebParamsEntity, or from a
 * Fragment with only a URL. Each entry point first runs the GuardState check and then registers a
 * fresh bridge instance before starting the screen. startFragmentUrl wraps its URL in an entity
 * and hands it to startEntity.
 */
package com.briletia.passenger.business.webview

import android.content.Context
import androidx.fragment.app.Fragment
import com.t3.passenger.webview.WebParamsEntity
import com.t3.passenger.webview.WebViewActivity
import com.t3.passenger.webview.bridge.T3GoWebJsApi
import guard.GuardState

/**
 * Adds no members of its own to T3GoWebJsApi; its instances are only the bridges that the
 * companion launchers give to WebViewActivity.
 */
class ExpressWebJsApi : T3GoWebJsApi() {

    companion object {
        @JvmStatic
        fun startUrl(context: Context?, url: String?) {
            // report to the registered callback, or drop it when the state is unknown
            if (GuardState.callback != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            // The bridge is set before startAction so that it is in place when the screen is
            // started, and each launch creates a new instance.
            WebViewActivity.setT3GoWebJsApi(ExpressWebJsApi())
            // The URL goes into a new WebParamsEntity exactly as given, null included.
            WebViewActivity.startAction(context, WebParamsEntity().setUrl(url))
        }

        @JvmStatic
        fun startEntity(fragment: Fragment, entity: WebParamsEntity?) {
            // report to the registered callback, or drop it when the state is unknown
            if (GuardState.callback != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            WebViewActivity.setT3GoWebJsApi(ExpressWebJsApi())
            WebViewActivity.startAction(fragment, entity)
        }

        @JvmStatic
        fun startFragmentUrl(fragment: Fragment, url: String?) {
            // report to the registered callback, or drop it when the state is unknown
            if (GuardState.callback != null) {
                when (GuardState.state) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
            // Because this delegates to startEntity, the GuardState check runs a second time
            // there, so a registered callback in states 0 to 4 gets two reports for one launch.
            startEntity(fragment, WebParamsEntity().setUrl(url))
        }
    }
}
