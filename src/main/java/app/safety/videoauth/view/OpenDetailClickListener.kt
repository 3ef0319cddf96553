/*
 * Opens the detail screen for one list row when it is tapped. The listener reaches the screen
 * through the adapter's listener, taken as the VideoListFragment. It passes that fragment's host
 * activity and the row's entity to T3SafeVideoDetailActivity.newInstance. With no listener set,
 * only the analytics report runs.
 */
package app.safety.videoauth.view

import android.view.View
import guard.GuardState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.safety.videoauth.T3SafeVideoDetailActivity
import com.briletia.passenger.safety.videoauth.entity.T3SafeVideoEntity

class OpenDetailClickListener(
    val host: SafetyVideoAdapter,
    val position: Int,
    val entity: T3SafeVideoEntity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // 模式为 0~4 时记录一次，否则清空 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        val listener = host.listener
        if (listener != null) {
            // This cast throws ClassCastException if the listener is not a VideoListFragment.
            val fragment = listener as VideoListFragment
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            // fragment.activity!! throws if the fragment is not attached to an activity at tap
            // time.
            T3SafeVideoDetailActivity.newInstance(fragment.activity!!, entity)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
