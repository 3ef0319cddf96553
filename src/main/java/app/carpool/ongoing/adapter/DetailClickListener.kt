/*
 * On a tap, passes the fixed order id to the MoreOperateAdapter's listener, if one is set, then
 * reports the click to the SensorsData tracker.
 */
package app.carpool.ongoing.adapter

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

class DetailClickListener(@JvmField val presenter: MoreOperateAdapter, @JvmField val orderId: String) : View.OnClickListener {

    override fun onClick(v: View) {
        PendingRequestHolder.callItemInfo()
        presenter.listener?.onOrderUuid(orderId)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
