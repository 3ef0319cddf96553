/*
 * Handles the outcome of a pickup address lookup. A non-null AddressEntity is stored on the
 * presenter and shown, while null is treated as a network failure and reported with a short text.
 */
package airport.transfer.fragment

import f.j.init.AppContext
import app.util2.Action1
import app.util2.PassengerUtils
import com.briletia.passenger.module.entrance.R
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import com.briletia.passenger.service.entity.AddressEntity
import app.util2.showShortText

class AirportTransferAddressCallback(private val presenter: AirportTransferPresenter) : Action1<Any?> {
    override fun call(result: Any?) {
        notifyGuard()
        if (result != null) {
            // The cast throws ClassCastException if a non-null result is not an AddressEntity.
            presenter.setPickupAddress(result as AddressEntity)
            presenter.showPickupInfo()
        } else {
            PassengerUtils.showShortText(
                AppContext.getApplication().getString(R.string.network_error_top_tips))
        }
    }

}
