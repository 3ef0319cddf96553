/*
 * Runnable that, after the GuardState check, clears the guide presenter's delayedReload flag and
 * reloads the secret-free list.
 */
package app.wallet.openpass.pay

import com.briletia.passenger.wallet.fragment.T3OpenPassPayGuidePresenter
import guard.GuardState

class WalletPresenterResetTask(val guidePresenter: T3OpenPassPayGuidePresenter) : Runnable {
    override fun run() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Cleared before the reload, so delayedReload is already false while loadSecretFreeList
        // runs.
        guidePresenter.delayedReload = false
        guidePresenter.loadSecretFreeList()
    }
}
