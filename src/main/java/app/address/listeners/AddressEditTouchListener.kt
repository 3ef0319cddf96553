/*
 * Handles touches on an address edit field. When the finger lifts inside the strip where the
 * delete icon sits, the text is cleared. A lift anywhere else makes the field focusable, focuses
 * it and selects all of its text. Every event first passes through the shared GuardState check.
 * The method always returns false, so the view's own touch handling still runs.
 */
package app.address.listeners

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.briletia.passenger.module.view.AddressEditTextView
import guard.GuardState

class AddressEditTouchListener(
    private val editText: AddressEditTextView
) : View.OnTouchListener {
    override fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean {
        // Report to the active tracker while the mode is known, otherwise detach it
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        // Only ACTION_UP is acted on; down and move events just pass through.
        if (event.action == MotionEvent.ACTION_UP) {
            val touchX = event.rawX.toInt()
            val touchY = event.rawY.toInt()
            val hitRect = Rect()
            // getGlobalVisibleRect fills in screen coordinates, which match rawX and rawY. For
            // example, a visible right edge at 1080 gives a hit strip from 930 to 1080.
            editText.getGlobalVisibleRect(hitRect)
            // Only the rightmost 150px of the view count as the delete icon area
            hitRect.left = hitRect.right - 150
            // All three conditions must hold: with no icon, or with the icon hidden, a tap in the
            // strip falls to the focus branch instead.
            if (editText.deleteIcon != null && editText.deleteIconShown && hitRect.contains(touchX, touchY)) {
                editText.setText("")
            } else {
                editText.setFocusableInTouchMode(true)
                editText.setFocusable(true)
                editText.requestFocus()
                editText.selectAll()
            }
        }
        return false
    }
}
