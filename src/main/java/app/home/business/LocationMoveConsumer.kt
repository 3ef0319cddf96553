/*
 * Receives an address emission, casts it to AddressVO, logs it as JSON and moves the presenter's
 * map there only when it is non-null with a positive latitude.
 */
package app.home.business

import app.log.logDefault
import app.util2.JsonUtils2
import com.briletia.passenger.base.entity.vo.AddressVO
import com.briletia.passenger.module.entrance.home.HomePresenter
import io.reactivex.functions.Consumer

class LocationMoveConsumer(val presenter: HomePresenter) : Consumer<Any> {
  override fun accept(addressVO: Any?) {
    val moveTo = addressVO as AddressVO?
    checkGuard()
    logDefault(TAG, "locationToMoveMap->addressVO:" + JsonUtils2.toJson(moveTo))
    // A zero or negative latitude leaves the map unmoved.
    if (moveTo != null && moveTo.lat > 0) {
      presenter.moveMapTo(moveTo)
    }
  }

  companion object {
    private val TAG = "HomePresenter"
  }
}
