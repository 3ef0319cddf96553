/*
 * Moves the map to a located address. After the PendingRequestHolder check it logs the address as
 * JSON. For a non-null address with latitude above 0.0 it copies the address into the title,
 * stores it as the origin and centres the map on it.
 */
package app.enterprise.home.callback

import app.home.anim.HomeMapFragment
import app.log.logDefault
import guard.PendingRequestHolder
import app.util2.JsonUtils2
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.module.enterprise.home.EnterprisePresenter
import io.reactivex.functions.Consumer

class MoveMapConsumer(private val presenter: EnterprisePresenter) : Consumer<Any?> {
    override fun accept(t: Any?) {
        val addressVO: AddressVO? = t as AddressVO?
        if (PendingRequestHolder.callback != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.callback.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        logDefault("EnterprisePresenter", "locationToMoveMap->addressVO:${JsonUtils2.toJson(addressVO)}")
        if (addressVO != null) {
            // Any latitude of 0.0 or below stops here, so for example lat -12.5 is neither stored
            // nor shown.
            if (addressVO.lat <= 0.0) return
            addressVO.title = addressVO.address
            // Storing the origin happens even when no map view exists.
            presenter.addressStore.setOriginAddressVO(addressVO)
            presenter.homeMapView?.let {
                logDefault("EnterprisePresenter", "locationToMoveMap->触发定位后移动到地图中心")
                (it as HomeMapFragment).moveToLocation(addressVO.latlng)

            }
        }
    }
}
