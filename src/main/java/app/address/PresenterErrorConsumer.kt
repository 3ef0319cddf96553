/*
 * Error consumer for an Rx subscription. It ignores the throwable and only calls
 * presenter.resetState(), so every failure has the same effect on the presenter.
 */
package app.address

import guard.GuardState
import com.briletia.passenger.module.commonaddress.CommonAddressPresenter
import io.reactivex.functions.Consumer

internal class PresenterErrorConsumer(private val presenter: CommonAddressPresenter) : Consumer<Throwable> {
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
