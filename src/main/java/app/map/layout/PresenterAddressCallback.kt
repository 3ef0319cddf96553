/*
 * Receives an address result and moves the SmartPointMapFragment's bottom layout to its latlng.
 * After the shared WorkPager check, it serializes the address with JsonUtils2 without keeping the
 * result. It then acts only when both the presenter's view and the address are non-null, and the
 * cast throws ClassCastException if the view is another type.
 */
package app.map.layout

import app.callback.ResultCallback
import app.util2.JsonUtils2
import com.briletia.passenger.map.fragment.SmartPointMapFragment
import com.briletia.passenger.map.fragment.SmartPointMapPresenter
import com.briletia.passenger.service.entity.AddressEntity

class PresenterAddressCallback(val presenter: SmartPointMapPresenter) : ResultCallback<AddressEntity?> {

    override fun call(addressEntity: AddressEntity?) {
        // Hand the pending handler a signal for modes "0".."4", otherwise drop it under the lock
        if (WorkPager.danIterator != null) {
            WorkPager.danIterator?.let {
                when (WorkPager.attributeString) {
                    "0", "1", "2", "3", "4" -> {
                        it.submit(arrayOf(1))
                    }
                    else -> {
                        synchronized(WorkPager.intent, {
                            WorkPager.danIterator = null
                        })
                    }
                }
            }
        }
        JsonUtils2.toJson(addressEntity)
        if (presenter?.view != null && addressEntity != null) {
            (presenter?.view as SmartPointMapFragment).setBottomLayoutLatLng(addressEntity.latlng)
        }
    }

}
