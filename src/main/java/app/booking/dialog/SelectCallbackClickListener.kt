/*
 * Confirms BookTimeSelectorDialog. When the dialog has a listener, it casts it to
 * PayListenerBridge and passes the first selected value to the WheelPicker listener of the
 * bridge's owner. It then dismisses the dialog that WheelPicker holds for that owner. Without a
 * listener, only the GuardState check and tracking run.
 */
package app.booking.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class SelectCallbackClickListener(private val dialog: BookTimeSelectorDialog) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // 状态守卫
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        val listener = dialog.listener
        if (listener != null) {
            val data = dialog.selectedValues
            val callback = listener as PayListenerBridge
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            if (WheelPicker.getListener(callback.owner) != null) {
                // Only data[0] is sent, whatever the number of wheels; an empty selectedValues
                // throws here.
                WheelPicker.getListener(callback.owner)!!.onSelect(data[0])
            }
            // This dismiss runs even when no listener was found, but a null from getDialog throws.
            WheelPicker.getDialog(callback.owner)!!.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
