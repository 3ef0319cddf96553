/*
 * Handles the back button on the express passenger screen: after the shared pending-state step it
 * records a tracking event, closes the activity, and reports the click to the auto-tracking
 * helper.
 */
package app.valuation.expresspass

import android.view.View
import guard.PendingRequestHolder
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.valuation.home.pass.ExpressPassActivity

/**
 * Holds the screen it closes, so each instance is bound to one ExpressPassActivity.
 */
internal class PassBackClickListener(private val activity: ExpressPassActivity) : View.OnClickListener {


    override fun onClick(v: View?) {
        // Known mode: hand the pending state a value; otherwise clear it under the lock
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.submit(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        TrackDataAPI.instance().track("02", "0199.013.001.002")
        // finish() only schedules the close, so the auto-track report after it still runs.
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
