/*
 * Forwards a click on a banner page to the banner's item click listener, if one is set. It then
 * records the click for Sensors Data auto-tracking.
 */
package app.common.listener

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.base.view.Banner
import guard.GuardState

class BannerItemClickListener(private val listener: Banner.BannerClickListener, private val index: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Pass known modes to the guard callback, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.call(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The stored index is converted with toRealPosition before delivery. With no item listener
        // registered, the ?. call skips delivery, but tracking below still runs.
        Banner.getItemClickListener(listener.banner)?.onItemClick(listener.banner.toRealPosition(index))
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
