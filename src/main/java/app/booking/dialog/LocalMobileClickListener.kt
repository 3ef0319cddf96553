/*
 * Handles a click for a FlightSelectorDialog by passing its first selected wheel value to the
 * picker's listener and then dismissing the picker dialog. The click is then recorded through
 * Sensors Data tracking.
 */
package app.booking.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class LocalMobileClickListener(val owner: FlightSelectorDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        if (GuardState.guard != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.guard.call(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.guard = null
                }
            }
        }
        // Without a listener on the owner, nothing is forwarded or dismissed, but the click is
        // still tracked.
        if (owner.listener != null) {
            val selectedValues = owner.selectedValues
            // The cast requires an OrderListenerBridge, whose owner is the key WheelPicker uses to
            // find the listener and the dialog.
            val pickerListener = owner.listener as OrderListenerBridge
            if (GuardState.guard != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.guard.call(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.guard = null
                    }
                }
            }
            if (WheelPicker.getListener(pickerListener.owner) != null) {
                // Only index 0 of selectedValues is sent, so values stored in other slots are not
                // passed on here.
                WheelPicker.getListener(pickerListener.owner).onSelect(selectedValues[0])
            }
            WheelPicker.getDialog(pickerListener.owner).dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
