/*
 * Handles a skip-button click on an ad view after the shared RuntimeGuard check. It calls onAdSkip
 * on the view's ad listener, then records the click with Sensors Data.
 */
package app.ads.click

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.business.ads.views.AdBaseView
import ad.popup.AdEventCallback
import guard.RuntimeGuard

class AdBaseSkipListener(val adView: AdBaseView?) : View.OnClickListener {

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
        // A null adView throws here, before tracking. If no listener is set, only the tracking
        // call runs.
        val listener = adView!!.adClickListener
        if (listener != null) {
            (listener as AdEventCallback).onAdSkip()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
