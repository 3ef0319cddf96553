/*
 * Removes a deleted address from the recommend list in the presenter's CommonAddressFragment once
 * the delete call succeeds. The incoming value is only cast to Long. The entity given at
 * construction decides which row goes. Nothing is changed while the presenter has no view.
 */
package app.address

import com.briletia.passenger.module.commonaddress.CommonAddressFragment
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity
import io.reactivex.functions.Consumer
import probe.Probe

class AddressDeleteConsumer(private val presenter: CommonAddressPresenter,private val entity: AddressEntity): Consumer<Any?> {
    override fun accept(t: Any?) {
        // The cast throws ClassCastException if the stream emits anything but a Long, and it does
        // so before any reporting runs.
        t as Long
        // Report to the probe while its mode is "0".."4"; otherwise detach it
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        entity.addressTitle
        // With no view attached there is no adapter to update, so the whole removal is skipped.
        if (presenter.view != null) {
            // This cast assumes the presenter's view is always a CommonAddressFragment; any other
            // view type throws here.
            val view = presenter.view as CommonAddressFragment
            if (Probe.reporter != null) {
                when (Probe.mode) {
                    "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                    else -> synchronized(Probe.lock) { Probe.reporter = null }
                }
            }
            // The !! throws if the fragment has no recommend adapter yet.
            val recommendAdapter = view.recommendAdapter!!
            if (Probe.reporter != null) {
                when (Probe.mode) {
                    "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                    else -> synchronized(Probe.lock) { Probe.reporter = null }
                }
            }
            if (Probe.reporter != null) {
                when (Probe.mode) {
                    "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                    else -> synchronized(Probe.lock) { Probe.reporter = null }
                }
            }
            // contains and indexOf rely on AddressEntity equality. A second delete of the same
            // entity finds nothing and changes nothing, and with duplicates only the first match
            // is removed.
            if (recommendAdapter.items.contains(entity)) {
                recommendAdapter.removeItem(
                    recommendAdapter.items.indexOf(entity)
                )
            }
        }
    }

}
