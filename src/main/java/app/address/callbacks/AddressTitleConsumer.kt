/*
 * Consumer of Long ticks that asks the address captured at construction for its title after the
 * shared guard check; the tick value itself is never read, so only the timing of emissions
 * matters.
 */
package app.address.callbacks

import com.briletia.passenger.module.selectaddress.map.SelectMapAddressPresenter
import com.briletia.passenger.service.entity.AddressEntity
import guard.GuardState

class AddressTitleConsumer(
    private val presenter: SelectMapAddressPresenter,
    private val position: Int,
    private val address: AddressEntity
) : io.reactivex.functions.Consumer<Long> {
    override fun accept(tick: Long?) {
        // Guard hook: report for modes 0-4, otherwise clear the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // This runs on every tick, whether the guard block reported or cleared the callback.
        address.getAddressTitle()
    }
}
