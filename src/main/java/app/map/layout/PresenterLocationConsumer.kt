/*
 * Takes a location emitted as Any, casts it to T3LatLng and, after the shared WorkPager check,
 * moves the SmartPointMapFragment's bottom layout to it. The cast at the start throws
 * ClassCastException for any other value type. Nothing is moved while the presenter has no view.
 */
package app.map.layout

import com.t3.common.map.entity.T3LatLng
import com.briletia.passenger.map.fragment.SmartPointMapFragment
import com.briletia.passenger.map.fragment.SmartPointMapPresenter
import io.reactivex.functions.Consumer

class PresenterLocationConsumer(val presenter: SmartPointMapPresenter) : Consumer<Any> {

    override fun accept(t: Any) {
        val lng = t as T3LatLng?
        // Hand the pending handler a signal for modes "0".."4", otherwise drop it under the lock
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
        if (presenter?.view != null) {
            (presenter?.view as SmartPointMapFragment).setBottomLayoutLatLng(lng)
        }
    }

}
