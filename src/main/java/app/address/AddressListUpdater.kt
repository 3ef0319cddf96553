/*
 * Replaces the whole contents of the fragment's recommend adapter with the given address list when
 * run. It does nothing unless the presenter has a view and reports it as active. A null list
 * clears the adapter.
 */
package app.address

import com.briletia.passenger.module.commonaddress.CommonAddressFragment
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity
import probe.Probe

class AddressListUpdater(
    private val presenter: CommonAddressPresenter,
    private val addresses: List<AddressEntity>?
) : Runnable {
    override fun run() {
        // Report to the probe while its mode is "0".."4"; otherwise detach it
        if (Probe.reporter != null) {
            when (Probe.mode) {
                "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                else -> synchronized(Probe.lock) { Probe.reporter = null }
            }
        }
        // Both checks are needed: the view must be non-null for the cast below, and isViewActive
        // keeps an inactive view from being updated.
        if (presenter.view != null && presenter.isViewActive()) {
            val view = presenter.view as CommonAddressFragment
            if (Probe.reporter != null) {
                when (Probe.mode) {
                    "0", "1", "2", "3", "4" -> Probe.reporter!!.report(arrayOf(1))
                    else -> synchronized(Probe.lock) { Probe.reporter = null }
                }
            }
            val recommendAdapter = view.recommendAdapter!!
            // A null list becomes an empty one, so clear followed by addAll leaves the adapter
            // with zero rows.
            val tempAddresses: List<AddressEntity?> = addresses ?: ArrayList()
            recommendAdapter.items.clear()
            recommendAdapter.items.addAll(tempAddresses)
            // A full refresh is signalled because both the size and the order of the rows may
            // change at once.
            recommendAdapter.notifyDataSetChanged()
        }
    }
}
