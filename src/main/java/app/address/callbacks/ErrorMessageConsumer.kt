/*
 * Error consumer that runs the guard check and then reads the message of a non-null error, without
 * touching the presenter or the view.
 */
package app.address.callbacks

import com.briletia.passenger.module.selectaddress.map.SelectMapAddressPresenter
import guard.GuardState

class ErrorMessageConsumer(private val presenter: SelectMapAddressPresenter) : io.reactivex.functions.Consumer<Throwable> {
    /**
     * The parameter is declared non-null, so Kotlin's parameter check throws if a Java caller
     * passes null, before the guard block runs.
     */
    override fun accept(error: Throwable) {
        // Guard hook: report for modes 0-4, otherwise clear the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        error.message
    }
}
