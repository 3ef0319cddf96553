/*
 * Sends an address down one of two fragment flows: the map-point flow when the result is true, the
 * normal destination flow otherwise.
 */
package app.passenger.address.select

import app.util2.Action1
import com.briletia.passenger.service.entity.AddressEntity

/**
 * 根据围栏点判断结果把地址分发到不同流程的回调.
 */
class SaveAddressCallback(
    val fragment: SelectDestFragmentV2,
    val address: AddressEntity
) : Action1<Boolean> {
    override fun call(result: Boolean?) {
        // A null result throws at this cast.
        val isFenceSpot = result as Boolean
        checkPendingGuard()
        if (isFenceSpot) {
            fragment.startMapPointAddress(address)
        } else {
            fragment.setDestOrPointAddress(address)
        }
    }
}
