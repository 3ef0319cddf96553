/*
 * Close-button handler for SelectTerminalDialog: runs the guard check, dismisses the dialog,
 * repeats the check when the dialog has a listener, and reports the click to Sensors Data.
 */
package app.select.dialog

import android.view.View
import guard.GuardState
import app.passenger.address.select.CityInfoHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class CloseClickListener(
  val dialog: SelectTerminalDialog,
) : View.OnClickListener {
  override fun onClick(v: View?) {
    // Pass the shared guard state on, or clear it when its mode is unknown
    if (GuardState.pending != null) {
      when (GuardState.mode) {
        "0", "1", "2", "3", "4" -> GuardState.pending.update(arrayOf(1))
        else -> synchronized(GuardState.lock) {
          GuardState.pending = null
        }
      }
    }
    // Dismissed first, so a null listener still closes the dialog.
    dialog.dismiss()
    val listener = dialog.listener
    if (listener != null) {
      listener as CityInfoHolder
      if (GuardState.pending != null) {
        when (GuardState.mode) {
          "0", "1", "2", "3", "4" -> GuardState.pending.update(arrayOf(1))
          else -> synchronized(GuardState.lock) {
            GuardState.pending = null
          }
        }
      }
    }
    // Reported last, after dismiss, whether or not a listener was set.
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
}
