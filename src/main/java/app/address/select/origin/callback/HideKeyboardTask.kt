/*
 * Listener the history address list calls when the keyboard should hide. After the GuardState
 * check it hides the soft keyboard for the fragment's address field.
 */
package app.address.select.origin.callback

import app.util2.PassengerUtils
import com.briletia.passenger.module.view.HistorySerchAddressListView
import guard.GuardState
import app.util2.hideKeyboardForView

class HideKeyboardTask(val fragment: SelectOriginFragment) :
    HistorySerchAddressListView.OnKeyBoardListener {

    override fun onKeyBoardHide() {
        // Notify the guard callback for known modes, otherwise clear it
        val gs = GuardState.callback
        if (gs != null) {
            if (GuardState.mode in listOf("0", "1", "2", "3", "4")) {
                gs.onTriggered(1)
            } else {
                synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        PassengerUtils.hideKeyboardForView(fragment.addressEditText)
    }
}
