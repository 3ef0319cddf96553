/*
 * A single shared click listener that only reports the click to Sensors Data auto-tracking. It
 * first runs the Guard check, which records one entry in modes "0" to "4" and otherwise clears
 * Guard.recorder under Guard.lock.
 */
package app.coupon.evaluate.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.Guard

object TrackedClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (Guard.recorder != null) {
            when (Guard.mode) {
                "0", "1", "2", "3", "4" -> Guard.recorder!!.record(arrayOf(1))
                else -> synchronized(Guard.lock) {
                    Guard.recorder = null
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
