/*
 * Closes FlightSelectorDialog on click. When the dialog has a listener, it treats it as an
 * OrderListenerBridge and dismisses the listener that WheelPicker holds for that bridge's owner.
 * The GuardState check runs at the start and again before that lookup.
 */
package app.booking.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class DismissOptionClickListener(private val dialog: FlightSelectorDialog) : View.OnClickListener {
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
        dialog.dismiss()
        val listener = dialog.listener
        if (listener != null) {
            // The cast throws ClassCastException if the listener is of any other type, after the
            // dialog is already dismissed.
            val callback = listener as OrderListenerBridge
            if (GuardState.handler != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.handler!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.handler = null
                    }
                }
            }
            // getListener is called twice; a null result skips the dismiss.
            if (WheelPicker.getListener(callback.owner) != null) {
                WheelPicker.getListener(callback.owner)!!.dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
