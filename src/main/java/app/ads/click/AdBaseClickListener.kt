/*
 * Handles a click on an ad view after the shared RuntimeGuard check. It tells the view's ad
 * listener that the ad was clicked, then passes the view to Sensors Data click tracking.
 */
package app.ads.click

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.ads.views.AdBaseView
import ad.popup.AdEventCallback
import guard.RuntimeGuard

class AdBaseClickListener(val adView: AdBaseView?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        // adView must be non-null, or the !! throws before tracking runs. A set listener must
        // implement AdEventCallback, or the cast throws.
        val listener = adView!!.adClickListener
        if (listener != null) {
            (listener as AdEventCallback).onAdClick()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
