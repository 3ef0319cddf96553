/*
 * Back button for CancelVerifySmsFragment: settles any pending guard request, triggers the host
 * activity's back press, then reports the click to SensorsData.
 */
package app.usercenter.cancel.callback

import android.view.View
import guard.PendingRequestHolder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ActivityBackClickListener(private val fragment: CancelVerifySmsFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        settlePendingGuard()
        // requireActivity throws when the fragment is detached, so tracking after it would not
        // run.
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
