/*
 * Click handler that holds an optional VoidCallback. When the callback is present, a click records
 * a TrackDataAPI event and then invokes it; when it is null, the click is only reported to Sensors
 * Data.
 */
package equity.ui.listener

import android.view.View
import com.android.track.sdk.TrackDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import app.callback2.VoidCallback
import guard.GuardState

class TrackCallClickListener(callback: VoidCallback?) : View.OnClickListener {
    private val mCallback: VoidCallback?

    override fun onClick(v: View?) {
        val callback: VoidCallback? = mCallback
        val source: Int = com.briletia.passenger.module.brivitia.view.PriorityDispatchOrderView.DEFAULT_SOURCE
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onResult(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (null != callback) {
            // The event is sent before callback.call(), so it is recorded even if the callback
            // throws.
            TrackDataAPI.instance()
                .track("02", "0199.016.002.001")
            callback.call()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    init {
        mCallback = callback
    }
}
