/*
 * Click handler that CommonAddressAdapter.convert binds to each row. After settling the pending
 * request, it forwards the row's position and its possibly null address to the adapter's
 * OnItemClickListener, then reports the click to analytics.
 */
package address.common.ui

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 绑定点击事件
 */
class AddressItemClickListener(
    val adapter: CommonAddressAdapter,
    val position: Int,
    val address: AddressEntity?
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        // The listener is read at click time, so a listener swapped in after binding still gets
        // the event; a null listener skips the call.
        val ls: CommonAddressAdapter.OnItemClickListener? = adapter.listener
        if (ls != null) {
            ls.onItemClick2(position, address)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
