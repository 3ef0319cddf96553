/*
 * Handles the back control on the bind-mobile screen: the shared pending guard is settled through
 * beforeCallback first, then the fragment's back handling runs, and only after that is the click
 * reported to analytics.
 */
package login.ui

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import android.view.View
import guard.PendingRequestHolder

class BackPressClickListener(val fragment: BindMobileFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        run {
            beforeCallback()
            fragment.onBackPressedImpl()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

// Dispatches to the pending guard while its state is "0".."4", otherwise clears it.
private fun beforeCallback() {
    // With nothing pending, neither dispatch nor the lock is touched.
    if (PendingRequestHolder.pending == null) return
    when (PendingRequestHolder.mode) {
        "0", "1", "2", "3", "4" -> PendingRequestHolder.pending!!.dispatch(arrayOf(1))
        else -> synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.pending = null
        }
    }
}
