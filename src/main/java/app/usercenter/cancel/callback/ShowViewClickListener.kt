/*
 * Reveals CancelVerifySmsFragment's questionTipLayout on click after settling any pending guard
 * request, then reports the click to SensorsData.
 */
package app.usercenter.cancel.callback

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ShowViewClickListener(private val fragment: CancelVerifySmsFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        settlePendingGuard()
        // Only shows the layout; nothing here hides it again.
        fragment.questionTipLayout.visibility = View.VISIBLE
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
