/*
 * Click handler for an address row. It first settles any request held in PendingRequestHolder.
 * Then, when the adapter has a listener, it hides the keyboard and passes this row's address to
 * that listener as a CommonAddressFragment. Finally it reports the click to Sensors analytics.
 */
package address.common.ui

import android.view.View
import app.adapter.holder.SimpleViewHolder
import guard.PendingRequestHolder
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.commonaddress.CommonAddressFragment
import com.briletia.passenger.service.entity.AddressEntity

class AddressEditClickListener(
    val presenter: CommonAddressAdapter2,
    val holder: SimpleViewHolder,
    val address: AddressEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // While requestState is "0" to "4", a held request is recorded with 1; any other state
        // clears it under the shared lock.
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.requestState) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.record(1)
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        // The listener must be a CommonAddressFragment, or the cast below throws.
        if (presenter.listener != null) {
            PassengerUtils.hideKeyboardForView(holder.itemView)
            (presenter.listener as CommonAddressFragment).handleAddressSelected(address)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
