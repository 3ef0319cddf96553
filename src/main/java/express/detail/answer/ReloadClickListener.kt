/*
 * Click handler that reloads the order configuration for the fragment's current order through its
 * presenter. It then reports the click to the SensorsData auto-track helper. It keeps no state of
 * its own, and the order UUID is read from extendDelegate at click time, so it always matches the
 * order the fragment holds then.
 */
package express.detail.answer

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import guard.GuardState

class ReloadClickListener(private val fragment: DalraVanAnswerFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Shared guard: record the hit for known modes, otherwise clear the tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(1)
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
        fragment.presenter
            .loadOrderConfig(fragment.extendDelegate.orderUuid)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
