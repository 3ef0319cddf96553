/*
 * Runnable that, after the GuardState check, clears the pay presenter's delayLoad flag and then
 * asks it to request sign info again.
 */
package app.wallet.openpass.pay

import com.briletia.passenger.wallet.fragment.T3OpenPassPayPresenter
import guard.GuardState

class PayPresenterResetTask(val payPresenter: T3OpenPassPayPresenter) : Runnable {
    override fun run() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The flag is cleared first, so delayLoad is already false while requestSignInfo runs.
        payPresenter.delayLoad = false
        payPresenter.requestSignInfo()
    }
}
