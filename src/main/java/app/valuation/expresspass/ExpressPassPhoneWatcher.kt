/*
 * Keeps the add-passenger button in step with the mobile number field: it enables the button with
 * a solid purple background when there is text and disables it with a light one otherwise. Each
 * TextWatcher callback first reports an event to MonitorState's listener for modes "0" to "4", or
 * clears that listener under MonitorState.lock for any other mode. Only onTextChanged touches the
 * activity's views.
 */
package app.valuation.expresspass

import android.text.Editable
import android.text.TextWatcher
import com.briletia.passenger.module.valuation.R
import com.briletia.passenger.module.valuation.home.pass.ExpressPassActivity
import monitor.MonitorState

class ExpressPassPhoneWatcher(@JvmField val activity: ExpressPassActivity) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // Report to the monitor listener for a known mode, otherwise drop the listener
        if (MonitorState.listener != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
            }
        }
        // Enabling needs both the changed text and mobileInput's text to be non-empty. Pasting "5"
        // into an empty field gives length 1 and enables the button.
        if (charSequence.isNotEmpty()) {
            if (MonitorState.listener != null) {
                when (MonitorState.mode) {
                    "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                    else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
                }
            }
            // The !! throws a NullPointerException if mobileInput.text is null, so this watcher
            // must only see a field whose text is set.
            if (activity.mobileInput.text!!.isNotEmpty()) {
                activity.addPassengerButton.background =
                        activity.resources.getDrawable(R.drawable.shape_circle_purple_5)
                activity.addPassengerButton.isEnabled = true
                // The early return keeps the disabling steps below from undoing the enabled state.
                return
            }
        }
        // Runs when either text is empty, for example after the whole number is cleared.
        activity.addPassengerButton.isEnabled = false
        activity.addPassengerButton.background =
                activity.resources.getDrawable(R.drawable.shape_circle_purple_light_5)

    }

    /**
     * This callback and afterTextChanged only do the monitor check, with no UI effect.
     */
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        if (MonitorState.listener != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
            }
        }
    }

    override fun afterTextChanged(editable: Editable) {
        if (MonitorState.listener != null) {
            when (MonitorState.mode) {
                "0", "1", "2", "3", "4" -> MonitorState.listener.onEvent(arrayOf(1))
                else -> synchronized(MonitorState.lock) { MonitorState.listener = null }
            }
        }
    }
}
