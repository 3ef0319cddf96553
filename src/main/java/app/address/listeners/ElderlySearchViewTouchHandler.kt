/*
 * Touch listener for the elderly address search view. After the GuardState check, it notifies the
 * view's keyboard listener and hides the soft keyboard for the view's edit text. Each call is
 * skipped when its target is null, and returning false leaves the event unconsumed.
 */
package app.address.listeners

import android.view.MotionEvent
import android.view.View
import app.util2.PassengerUtils
import app.util2.hideKeyboardForView
import com.briletia.passenger.module.view.HistorySerchAddressListViewElderly
import guard.GuardState

class ElderlySearchViewTouchHandler(private val elderlySearchView: HistorySerchAddressListViewElderly) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Report to the active tracker while the mode is known, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Runs on every touch action, not only on taps.
        elderlySearchView.keyboardListener?.onKeyboardAction()
        elderlySearchView.editText?.let { PassengerUtils.hideKeyboardForView(it) }
        return false
    }
}
