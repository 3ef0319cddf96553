/*
 * Watches text changes on the contact card and shows the name field's delete icon only while there
 * is text and the name field has focus. Only onTextChanged changes the view; the before and after
 * hooks run only the guard check.
 */
package app.passenger.listener

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.briletia.passenger.business.view.PassengerContactCardView
import guard.GuardState

class PassengerContactTextWatcher(private val cardView: PassengerContactCardView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Known modes notify the guard callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Both the changed text and the name field's own text must be non-empty. For example,
        // typing "A" into the focused name field shows the icon, clearing the field hides it, and
        // the icon also hides when the name field is not focused.
        if (s.isNotEmpty() && cardView.getNameEdit()!!.text.isNotEmpty()
            && cardView.getNameEdit()!!.hasFocus()) {
            cardView.getNameDeleteIcon()!!.visibility = View.VISIBLE
        } else {
            // INVISIBLE instead of GONE keeps the icon's space in the layout, so the row does not
            // shift as the icon toggles.
            cardView.getNameDeleteIcon()!!.visibility = View.INVISIBLE
        }
    }

    override fun afterTextChanged(s: Editable) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onEvent(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }
}
