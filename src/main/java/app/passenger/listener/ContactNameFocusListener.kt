/*
 * Restyles the name field when it gains or loses focus. Its hint color switches between two theme
 * colors. The name delete icon is shown only when the field gains focus while holding text, and it
 * is hidden whenever focus leaves.
 */
package app.passenger.listener

import android.view.View
import com.briletia.passenger.business.view.PassengerContactCardView
import guard.GuardState

class ContactNameFocusListener(private val contactCardView: PassengerContactCardView) : View.OnFocusChangeListener {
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
        val color = if (hasFocus) {
            contactCardView.resources.getColor(com.briletia.componentbusiness.R.color.color_D2D3D6)
        } else {
            contactCardView.resources.getColor(com.briletia.componentbusiness.R.color.color_1d2232)
        }
        
        contactCardView.getNameEdit()!!.setHintTextColor(color)
        // When an empty field gains focus, the icon's visibility is left unchanged rather than
        // forced hidden. For example, an empty field that regains focus keeps the INVISIBLE state
        // set on its last blur.
        if (hasFocus) {
            if (contactCardView.getNameEdit()!!.text.isNotEmpty()) {
                contactCardView.getNameDeleteIcon()!!.visibility = View.VISIBLE
            }
        } else {
            // INVISIBLE, rather than GONE, keeps the icon's space in the layout, so the row does
            // not shift as focus moves.
            contactCardView.getNameDeleteIcon()!!.visibility = View.INVISIBLE
        }
    }
}
