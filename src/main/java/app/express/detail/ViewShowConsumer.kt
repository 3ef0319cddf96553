/*
 * On each emitted Long, sets the map padding to 120 and 380 through the map fragment of the
 * presenter's view, which must be a DalraVanFragment holding a map fragment, otherwise the cast or
 * !! throws.
 */
package app.express.detail

import com.briletia.passenger.module.brivitia.detail.DalraVanPresenter
import guard.GuardState
import io.reactivex.functions.Consumer

internal class ViewShowConsumer(private val presenter: DalraVanPresenter) :
    Consumer<Long?> {
    @Throws(Exception::class)
    override fun accept(t: Long?) {
        checkGuard()
        (presenter.view as DalraVanFragment).getMapFragment()!!.updateMapPadding(120, 380)
    }

    private fun checkGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
    }
}
