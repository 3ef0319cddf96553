/*
 * Keyboard-hide listener for the history address list view: when that list signals that the
 * keyboard went away, it runs the guard check and then hides the soft keyboard for the owner
 * fragment's address edit field.
 */
package app.address.callbacks

import com.briletia.passenger.module.view.HistorySerchAddressListView
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import guard.GuardState

class ClearSearchCallback(private val owner: SelectMapAddressFragment) : HistorySerchAddressListView.OnKeyBoardListener {
    override fun onKeyBoardHide() {
        // Guard hook: report for modes 0-4, otherwise clear the callback
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        PassengerUtils.hideKeyboardForView(owner.addressEditView)
    }
}
