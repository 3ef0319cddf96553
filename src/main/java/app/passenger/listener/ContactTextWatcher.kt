/*
 * Watches the contact text of a PassengerContactCardView and, on each change, toggles the delete
 * icon and tells the card's listener whether its action may be enabled. Only onTextChanged does
 * work besides the GuardState checks. It reads the card's mobile edit, delete icon and
 * mobileSetByCode flag, then resets that flag so it applies to a single change.
 */
package app.passenger.listener

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.briletia.passenger.business.view.PassengerContactCardView
import guard.GuardState

class ContactTextWatcher(val card:PassengerContactCardView) :
    TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // 状态检查：模式为 0~4 时上报，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The icon shows only when the changed text is non-empty, the mobile edit has text and
        // that edit has focus. Otherwise it becomes INVISIBLE, which keeps its layout space. The
        // !! calls throw if the card has not yet provided the edit or the icon.
        if (s.isNotEmpty() && card.getMobileEdit()!!.text.isNotEmpty() && card.getMobileEdit()!!.hasFocus()) {
            card.getContactDeleteIcon()!!.visibility = View.VISIBLE
        } else {
            card.getContactDeleteIcon()!!.visibility = View.INVISIBLE
        }
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The listener is cast to ContactCardListener, so it must be non-null and of that type.
        // canClick receives true when mobileSetByCode is set; otherwise it needs at least 11
        // characters in the mobile edit, so 10 gives false and 11 gives true.
        val contactListener = card.contactListener
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        (contactListener as PassengerContactCardView.ContactCardListener).canClick(if(card.mobileSetByCode) true else card.getMobileEdit()!!.text.length >= 11)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Clearing the flag after the check means only the first change after it is set skips the
        // 11-character rule.
        card.mobileSetByCode = false
    }

    override fun afterTextChanged(s: Editable) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
    }

}
