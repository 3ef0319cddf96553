/*
 * Runnable that, after the GuardState check, focuses the fragment's address field and then opens
 * the soft keyboard on it.
 */
package app.address.select.origin.callback

import app.util2.PassengerUtils
import guard.GuardState
import app.util2.showKeyboard

class ShowKeyboardTask(val view: SelectOriginFragment) : Runnable {

    override fun run() {
        // Notify the guard callback for known modes, otherwise clear it
        val gs = GuardState.callback
        if (gs != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                gs.onTriggered(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Focus is requested first, so the keyboard is shown for a field that already holds input
        // focus.
        view.addressEditText.requestFocus()
        PassengerUtils.showKeyboard(view.addressEditText)
    }
}
