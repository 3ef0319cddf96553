/*
 * Click handler that picks one address for the fragment. After settling the pending request, if
 * the adapter has a listener, it hides the keyboard. It then passes the first entry of
 * addressList, or defaultAddress when that list is empty, to the listener cast as
 * CommonAddressFragment, and reports the click to analytics.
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

class AddressSelectClickListener(
    val presenter: CommonAddressAdapter2,
    val holder: SimpleViewHolder,
    val addressList: List<AddressEntity>,
    val defaultAddress : AddressEntity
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
        if (presenter.listener != null) {
            PassengerUtils.hideKeyboardForView(holder.itemView)
            // Only index 0 is used: [A, B] gives A, and an empty list gives defaultAddress.
            if (addressList.isNotEmpty()) {
                (presenter.listener as CommonAddressFragment).handleAddressSelected(addressList[0])
            } else {
                (presenter.listener as CommonAddressFragment).handleAddressSelected(defaultAddress)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
