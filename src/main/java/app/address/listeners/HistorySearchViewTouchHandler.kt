/*
 * Touch listener for the history address search view. After the GuardState check, it calls
 * onKeyBoardHide on the view's keyboard listener for every touch action. It returns false, so the
 * list's own scrolling and taps still work.
 */
package app.address.listeners

import android.view.MotionEvent
import android.view.View
import com.briletia.passenger.module.view.HistorySerchAddressListView
import guard.GuardState

class HistorySearchViewTouchHandler(private val searchView: HistorySerchAddressListView) : View.OnTouchListener {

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
        // The null check and the safe call guard the same listener; with none set, the touch only
        // passes through.
        if (searchView.keyBoardListener != null) {
            searchView.keyBoardListener?.onKeyBoardHide()
        }
        return false
    }
}
