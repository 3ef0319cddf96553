/*
 * Watches one wheel of a FlightSelectorDialog. It stores the wheel's new index in the owner's
 * selectedValues at this listener's position and copies the matching adapter text onto the owner's
 * confirm button.
 */
package app.booking.dialog

import android.text.TextUtils
import app.ui.wheel.listener.OnWheelChangedListener
import app.util2.ViewUtils2
import com.briletia.passenger.baselib.view.wheel.hh.WheelView
import guard.GuardState

class WheelChangeListener(val owner: FlightSelectorDialog, val position:Int) : OnWheelChangedListener {
    override fun onChanged(wheel: WheelView?, oldValue: Int, newValue: Int) {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard.call(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        if (owner.listener != null) {
            if (GuardState.guard != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.guard.call(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.guard = null
                    }
                }
            }
        }
        // position picks the slot, so position 1 with newValue 3 sets selectedValues[1] to 3, and
        // this happens whether or not a listener exists.
        owner.selectedValues[position] = newValue

        // Any exception from the adapter lookup is printed and swallowed, so the button text stays
        // as it was while selectedValues is already updated.
        try {
            val content = owner.adapter?.getItemText(newValue)
            // Null or empty item text leaves the earlier button text in place.
            if (!TextUtils.isEmpty(content)) {
                ViewUtils2.setTextOrEmpty(owner.confirmButton, owner.adapter!!.getItemText(newValue).toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
