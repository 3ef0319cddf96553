/*
 * Enables or disables the add-passenger button as the passenger name field is edited, and gives it
 * a solid or a light purple background to match. Each of the three TextWatcher callbacks first
 * checks the global MonitorState. When its mode is one of "0" to "4" the callback sends an event
 * to the listener, and for any other mode it clears the listener under MonitorState.lock. Only
 * onTextChanged changes the UI, and it does so through the views the activity exposes.
 */
package app.valuation.expresspass

import android.text.Editable
import android.text.TextWatcher
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.pass.ExpressPassActivity
import monitor.MonitorState

class ExpressPassNameWatcher(@JvmField val activity: ExpressPassActivity) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Report to the monitor listener for a known mode, otherwise drop the listener
        if (MonitorState.listener != null) {
            // A mode outside "0" to "4" clears the listener. Every later check in this call and in
            // later callbacks then finds it null and skips reporting.
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
            }
        }
        // The button is enabled only when both the new text and passengerNameInput are non-empty.
        // For example, deleting the last character gives an empty charSequence, which falls
        // through to the disabling branch.
        if (charSequence.isNotEmpty()) {
            if (MonitorState.listener != null) {
                when (MonitorState.mode) {
                    "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                    else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
                }
            }
            if (activity.passengerNameInput.text.isNotEmpty()) {
                activity.addPassengerButton.background =
                        activity.resources.getDrawable(R.drawable.shape_circle_purple_5)
                activity.addPassengerButton.isEnabled = true
                // Returning here skips the disabling code below, so the enabled state and the
                // solid background stay set.
                return
            }
        }
        // Reached whenever either text is empty. The enabled flag and the light background are
        // always set together.
        activity.addPassengerButton.isEnabled = false
        activity.addPassengerButton.background =
                activity.resources.getDrawable(R.drawable.shape_circle_purple_light_5)

    }

    /**
     * Only reports to the monitor and never touches the button.
     */
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        if (MonitorState.listener != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
            }
        }
    }

    /**
     * Only the monitor check runs, after the edit has been applied.
     */
    override fun afterTextChanged(editable: Editable) {
        if (MonitorState.listener != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
            }
        }
    }

}
