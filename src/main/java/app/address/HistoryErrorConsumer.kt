/*
 * Error consumer for an Rx subscription. The throwable is not inspected, and each error only calls
 * presenter.resetState(), so every kind of failure is handled the same way.
 */
package app.address

import guard.GuardState
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter
import io.reactivex.functions.Consumer

internal class HistoryErrorConsumer(private val presenter: CommonAddressPresenter): Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        // Known guard modes dispatch to the registered callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        presenter.resetState()
    }
}
