/*
 * Handles confirmation in a tips dialog by first settling any pending callback held in
 * PendingRequestHolder, then having the owner fragment's presenter select the position given at
 * construction.
 */
package app.wallet.openpass.pay

import app.wallet.paytips.TipsDialog
import guard.GuardCallback
import guard.PendingRequestHolder

class DelayedTaskRunner(private val owner: OpenPassPayFragment, private val position: Int) :
    TipsDialog.Listener {
    override fun onConfirm() {
        val callback: GuardCallback? = PendingRequestHolder.callback
        if (callback != null) {
            // Only modes "0" to "4" answer the callback with 1; any other mode, including null,
            // drops it unanswered under the shared lock.
            if (PendingRequestHolder.mode in listOf("0", "1", "2", "3", "4")) {
                callback.onResult(arrayOf(1))
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }

            }
        }
        owner.presenter.selectPosition(position)
    }
}
