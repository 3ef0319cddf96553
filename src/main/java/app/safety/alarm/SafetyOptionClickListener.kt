/*
 * Click handler for the safety options. After the GuardState step, it maps the clicked view id to
 * an alarm status (normal 1, intervene 2, police 3) and reports it through the activity with the
 * current safety tip. It also records a tracking code for that status. A click on the root layout
 * only closes the activity.
 */
package app.safety.alarm

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.safety.R
import com.briletia.passenger.safety.T3SafeActivity
import guard.GuardState

class SafetyOptionClickListener(private val activity: T3SafeActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        // known guard modes notify the callback, any other mode drops it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    GuardState.callback?.onGuardEvent(arrayOf(0x01))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }
        when {
            v.id == R.id.tv_safety_normal -> {
                // safetyTip is forced non-null, so choosing any of the three options while the
                // activity has no tip throws NullPointerException.
                activity.reportAlarmStatus(1, activity.safetyTip!!)
                // The last segment of the tracking code follows the status (001, 002, 003), and
                // each event carries the activity's tip type code.
                TrackDataAPI.instance().track(
                        "02",
                        "0199.014.001.001",
                        activity.getTipTypeCode())
            }
            v.id == R.id.tv_safety_intervene -> {
                activity.reportAlarmStatus(2, activity.safetyTip!!)
                TrackDataAPI.instance().track(
                        "02",
                        "0199.014.001.002",
                        activity.getTipTypeCode())
            }
            v.id == R.id.tv_safety_police -> {
                activity.reportAlarmStatus(3, activity.safetyTip!!)
                TrackDataAPI.instance().track(
                        "02",
                        "0199.014.001.003",
                        activity.getTipTypeCode())
            }
            v.id == R.id.rl_safe_root -> {
                activity.finish()
            }
        }
        // Ids that match no branch fall through without action, but the click is still passed to
        // auto-tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
