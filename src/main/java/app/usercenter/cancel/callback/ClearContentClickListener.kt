/*
 * Settles any pending guard request, empties the fragment's codeInput, backs out of the host
 * activity and reports the click to SensorsData last.
 */
package app.usercenter.cancel.callback

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ClearContentClickListener(private val fragment: CancelVerifySmsFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        settlePendingGuard()
        settlePendingGuard()
        // The input is cleared before onBackPressed, while the fragment is still attached.
        fragment.codeInput.clearAllContent()
        fragment.requireActivity().onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    // Settles the pending guard request; the click is handled either way.
    private fun settlePendingGuard() {
        // Listed modes emit 1; others clear the holder under its lock.
        val pending = PendingRequestHolder.pending ?: return
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> pending.emit(1)
            else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
        }
    }
}
