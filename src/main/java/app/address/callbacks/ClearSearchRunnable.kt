/*
 * Runnable that runs the guard check and then shows the soft keyboard for the owner fragment's
 * address field; it keeps only the fragment reference, so each run repeats the same action.
 */
package app.address.callbacks

import app.util2.PassengerUtils
import app.util2.showKeyboard
import guard.GuardState

class ClearSearchRunnable(private val owner: SelectMapAddressFragment) : Runnable {
    override fun run() {
        // Guard hook: report for modes 0-4, otherwise clear the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        PassengerUtils.showKeyboard(owner.addressEditView)
    }
}
