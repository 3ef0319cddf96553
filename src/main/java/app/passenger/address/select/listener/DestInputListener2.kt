package app.passenger.address.select.listener

import address.destinput.animation.SelectionMarker
import com.briletia.passenger.module.entity.CityInfo
import com.briletia.passenger.service.entity.AddressEntity

/**
 * Listener of the destination input rows (DestPointInputView): focus moved to a row, a row's text
 * changed, or the rows are complete.
 */
interface DestInputListener2 : SelectionMarker {
    fun onFocusChanged(index: Int, city: CityInfo?)

    fun onTextChanged(index: Int, city: CityInfo?, keyword: String?)

    fun showAddressList(entities: MutableList<AddressEntity>?)
}
