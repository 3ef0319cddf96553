/*
 * Shows the contact delete icon when the mobile field gains focus while holding text, and hides it
 * when focus leaves. A color is also chosen from the focus state in the same way as for the name
 * field.
 */
package app.passenger.listener

import android.view.View
import com.briletia.passenger.business.view.PassengerContactCardView
import guard.GuardState

class ContactNumberFocusListener(private val contactCardView: PassengerContactCardView) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // Known modes report to the guard callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        val textColor = if (hasFocus) {
            contactCardView.resources.getColor(com.briletia.componentbusiness.R.color.color_D2D3D6)
        } else {
            contactCardView.resources.getColor(com.briletia.componentbusiness.R.color.color_1d2232)
        }
        
        // When an empty field gains focus, the icon is left as it was, so it appears only when
        // focus returns to a field that already has text. Hiding on blur uses INVISIBLE, which
        // keeps the icon's layout space.
        if (hasFocus) {
            if (contactCardView.getMobileEdit()!!.text.isNotEmpty()) {
                contactCardView.getContactDeleteIcon()!!.visibility = View.VISIBLE
            }
        } else {
            contactCardView.getContactDeleteIcon()!!.visibility = View.INVISIBLE
        }
    }
}
