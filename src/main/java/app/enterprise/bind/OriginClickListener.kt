/*
 * On click, settles any pending request held in PendingRequestHolder, opens address selection for
 * the trip origin, then records the click for SensorsData analytics.
 */
package app.enterprise.bind

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.service.entity.AddressType

class OriginClickListener(val owner: ApplyCarFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // 挂起请求: 模式为 0~4 时派发, 否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // Request code 901 sets this call apart from DestinationClickListener's call with 1010.
        owner.openAddressSelect(AddressType.ORIGIN, 901)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
