/*
 * Handles taps on the trip list footer. Only when the bound FooterEntity is in state 1 does it
 * switch the footer to state 2 and reset the outer adapter; every tap is tracked.
 */
package app.order.trip.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.order.entity.FooterEntity

/**
 * 列表底部点击：状态为 1 时切到状态 2 并重新加载。
 */
class FooterClickListener(val callback: TripListAdapter2.FooterViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        checkMonitor()
        val entity = callback.data
        if (entity != null && (entity as FooterEntity).state == 1) {
            callback.outer.setFooterState(2)
            callback.outer.reset()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
