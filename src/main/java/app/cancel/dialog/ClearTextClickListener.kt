/*
 * Clears the text of a DelEdittext's inner edit field when a clicked view fires, then reports the
 * click to the analytics helper. Both the click handler and the file-private checkGuard share
 * PendingRequestHolder state: checkGuard either records a pass on its callback or nulls that
 * callback under its lock.
 */
package app.cancel.dialog

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.usercenter.view.DelEdittext
import guard.PendingRequestHolder

class ClearTextClickListener(@JvmField val editText: DelEdittext) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        checkGuard()
        checkGuard()

        // Clear the input field
        editText.editText.setText("")
        // Called last, so the click is tracked only if clearing the text above did not throw.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

// Reports a pass to the active guard for known modes, otherwise clears the guard.
private fun checkGuard() {
    // Modes "0" to "4" record a single 1 and keep the callback. Any other mode, including null,
    // drops the callback so later checks do nothing.
    if (PendingRequestHolder.callback != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> {
                PendingRequestHolder.callback.record(arrayOf(1))
                return
            }
        }
        synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.callback = null
        }
    }
}
