/*
 * Callback for the reverse-geocode result of the destination. It copies the returned area code
 * onto the destination being saved, then saves the manager's destination address, marks it
 * DESTINATION and updates the fragment's selected addresses. It stops early if the activity is
 * gone.
 */
package app.express.call.callback

import app.callback.ResultCallback
import app.common.AppCommonUtils
import app.log.logDefault
import app.ui.animation.ExpressCallHelper
import app.valuation.params.ValuationAddressManager
import com.briletia.passenger.service.entity.AddressEntity
import com.briletia.passenger.service.entity.AddressType
import guard.GuardState

/**
 * 功能描述: 目的地码逆地理处理回调
 */
class DestAddressCallback(
    private val presenter: ExpressCallConfirmFragment,
    destToSave: AddressEntity?,
    private val originAddress: AddressEntity?
) : ResultCallback<AddressEntity?> {
    /**
     * This is the entity that receives the area code. It is kept apart from the geocode result
     * passed to call.
     */
    private val destAddress = destToSave

    override fun call(address: AddressEntity?) {
        if (GuardState.listener != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.listener = null
                }
            }
        }
        logDefault(presenter.logTag, "destAreaCode 逆地理解析处理")
        // Returning here skips both the area-code copy and the address save.
        if (presenter.isActivityGone()) {
            return
        }

        // A null geocode result only skips the area-code copy; the save and update below still
        // run.
        if (address != null) {
            val padding = ExpressCallHelper.sixDpPx
            if (GuardState.listener != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.listener.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.listener = null
                    }
                }
            }
            if (destAddress != null) {
                val adCode = address.getAdCode()
                // Only a non-empty code overwrites the destination's existing adCode.
                if (AppCommonUtils.isNotEmptyString(adCode)) {
                    destAddress.setAdCode(adCode)
                }
            }
        }

        // The address saved here is the one held by ValuationAddressManager, not the callback's
        // argument. The !! below throws if the manager has no destination.
        val destinationAddress = ValuationAddressManager.getInstance().destAddress
        ExpressCallHelper.saveAddress(destinationAddress, true)
        destinationAddress!!.addressType = AddressType.DESTINATION
        presenter.updateSelectAddress(originAddress, destinationAddress)
    }


}
