/*
 * Routes a click on a banner indicator to the banner's indicator listener, passing the index
 * captured at construction. It then reports the click to Sensors Data auto-tracking, with the
 * guard step running before either call.
 */
package app.common.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.view.Banner
import guard.GuardState

class BannerIndicatorClickListener(private val listener: Banner.BannerClickListener, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Pass known modes to the guard callback, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The index is passed unchanged, unlike item clicks, which map it through toRealPosition.
        Banner.getIndicatorListener(listener.banner).onIndicatorClick(index)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
