/*
 * Handles a click inside the red-packet ad's coupon list. It reaches from the adapter to its click
 * listener's ad view and reports a skip to that view's ad listener, then records the click with
 * Sensors Data. The shared RuntimeGuard check runs once on entry and again once an adapter
 * listener is found.
 */
package app.ads.click

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.business.ads.views.AdRedPacketsView
import ad.popup.AdEventCallback
import guard.RuntimeGuard

open class AdRedPacketClickListener(val adapter: AdRedPacketsView.CouponAdapter?) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // 模式有效时上报，否则清除回调
        if (RuntimeGuard.callback != null) {
            when (RuntimeGuard.mode) {
                "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                else -> synchronized(RuntimeGuard.lock) {
                    RuntimeGuard.callback = null
                }
            }
        }
        // If the adapter is null or has no clickListener, the ad callback is skipped, but the
        // click is still tracked below.
        if (adapter?.clickListener != null) {
            // The adapter's listener must be an AdRedPacketsListener, otherwise this cast throws
            // ClassCastException.
            val holder = adapter.clickListener as AdRedPacketsListener
            if (RuntimeGuard.callback != null) {
                when (RuntimeGuard.mode) {
                    "0", "1", "2", "3", "4" -> RuntimeGuard.callback!!.report(arrayOf(1))
                    else -> synchronized(RuntimeGuard.lock) {
                        RuntimeGuard.callback = null
                    }
                }
            }
            val listener = holder.adView.adClickListener
            if (listener != null) {
                (listener as AdEventCallback).onAdSkip()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
