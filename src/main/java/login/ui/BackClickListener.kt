/*
 * Handles the back button on the mobile-number login screen. The shared pending request is handled
 * first. The host activity then gets a back press, and the click is passed to the analytics
 * tracker last.
 */
package login.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.PendingRequestHolder

class BackClickListener(val owner: LoginMobileFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Notify a pending request while its state is known, otherwise clear it
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        // The !! throws if the fragment is no longer attached to an activity, so the tracking call
        // below would not run.
        owner.activity!!.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
