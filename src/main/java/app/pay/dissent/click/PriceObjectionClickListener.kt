/*
 * Opens the price-objection web page: after the GuardState step, it builds a URL from the
 * passenger H5 base URL and the path segment "price_objection", then navigates to the web-view
 * route through ARouter with that URL as the "url" extra.
 */
package app.pay.dissent.click

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.business.weburl.H5Urls
import app.util.CommonHelper
import guard.GuardState

/**
 * A stateless singleton, so one listener can be set on any number of views.
 */
object PriceObjectionClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        // modes "0".."4" forward to the registered callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> try {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                } catch (e: Throwable) {
                    // Tracks the click even when clearing the callback throws, then rethrows.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    throw e
                }
            }
        }
        // Built on each tap, so changes to the base URL take effect on the next tap.
        val webUrl = CommonHelper.buildTwoStrings(StringBuilder(), H5Urls.passengerBaseUrl, "price_objection")
        ARouter.getInstance()
            .build("/t3go_web_view/home")
            .withString("url", webUrl)
            .navigation()
        // Recorded only after navigation has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
