/*
 * Handles a resolved address by loading the airport list for its city and copying the city name
 * and code into the address view object. The stored address entity takes the same city only when
 * it has no city code yet. Before any of that, the shared GuardState check runs.
 */
package airport.transfer.fragment

import android.text.TextUtils
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.module.entrance.morecar.fragment.AirportTransferPresenter
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState
import io.reactivex.functions.Consumer

class AirportAddressSaver(
    private val presenter: AirportTransferPresenter,
    private val addressVO: AddressVO,
    private val addressEntity: AddressEntity?
) : Consumer<Any> {

    override fun accept(`object`: Any?) {
        // The cast accepts null, and a null result skips every update below.
        val entity = `object` as AddressEntity?
        if (GuardState.callback != null) {
            val guardMode = GuardState.mode
            if (guardMode != null && guardMode in listOf("0", "1", "2", "3", "4")) {
                GuardState.callback!!.dispatch(1)
            } else {
                synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        if (entity != null) {
            val city = entity.city
            val cityCode = entity.cityCode
            val adCode = entity.adCode
            presenter.loadAirportList(city, cityCode, adCode)
            addressVO.cityCode = cityCode
            addressVO.city = city
            // An entity that already has a city code keeps its city. For example, an empty code
            // takes the new one, while "0755" stays as it is.
            if (addressEntity != null && TextUtils.isEmpty(addressEntity.cityCode)) {
                addressEntity.cityCode = cityCode
                addressEntity.city = city
            }
        }
    }
}
