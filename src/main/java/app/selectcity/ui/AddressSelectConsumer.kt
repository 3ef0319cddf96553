/*
 * Takes an address emitted by an RxJava stream and, when location info was supplied, overwrites
 * its ad code, city code, city, latitude and longitude with that location's values. It then stores
 * the address as the fragment's selected address and redraws the city list. The guard-probe check
 * runs twice: before the field copy and again before the view update. In modes "0" to "4" it
 * reports; otherwise it clears the probe under its lock.
 */
package app.selectcity.ui

import com.briletia.passenger.module.selectcity.T3SelectCityPresenter
import com.briletia.passenger.service.entity.AddressEntity
import app.callback2.LocationStore.LocationInfo2
import io.reactivex.functions.Consumer
import guard.GuardState

class AddressSelectConsumer(
    val t3SelectCityPresenter: T3SelectCityPresenter,
    val locationInfo2: LocationInfo2?
) : Consumer<AddressEntity> {
    override fun accept(addressEntity: AddressEntity) {
        // Report to the guard probe for known modes, otherwise clear it
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // When locationInfo2 is null, each of these five fields is assigned its own value, so the
        // entity keeps what the stream delivered.
        addressEntity.adCode = if ((locationInfo2 != null)) locationInfo2!!.adCode else addressEntity.adCode
        addressEntity.cityCode = if ((locationInfo2 != null)) locationInfo2!!.cityCode else addressEntity.cityCode
        addressEntity.city = if ((locationInfo2 != null)) locationInfo2!!.city else addressEntity.city
        addressEntity.lat = if ((locationInfo2 != null)) locationInfo2!!.lat else addressEntity.lat
        addressEntity.lng = if ((locationInfo2 != null)) locationInfo2!!.lng else addressEntity.lng
        // The cast throws if the presenter's view is null or is not a SelectCityFragment.
        val view = t3SelectCityPresenter.view as SelectCityFragment
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        view.selectedAddress = addressEntity
        view.cityListAdapter.notifyDataSetChanged()
    }
}
