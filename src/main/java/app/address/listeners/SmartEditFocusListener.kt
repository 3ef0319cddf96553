/*
 * Focus listener that first forwards the change to an optional wrapped listener and then drives
 * the SmartEditView's tips. Losing focus schedules a delayed hide. Gaining focus cancels any
 * pending hide and animates the tips out of the edit text.
 */
package app.address.listeners

import android.view.View
import com.briletia.passenger.module.view.SmartEditView
import guard.GuardState

class SmartEditFocusListener(
        private val editView: SmartEditView,
        private val focusListener: View.OnFocusChangeListener?
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Report to the active tracker while the mode is known, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        focusListener?.onFocusChange(v, hasFocus)
        if (!hasFocus) {
            editView.postHideDelayed()
        } else {
            // Cancelling first stops a hide posted on an earlier focus loss from firing after
            // focus has come back.
            editView.cancelPendingHide()
            editView.animateTipsOut(editView.editText, editView.tipsView)
        }
    }
}
