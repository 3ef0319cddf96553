/*
 * Handles a tap on a row's delete control by sending an edit request for that row's entry with
 * delFlag set to 1. The adapter's listener is taken as the owning VideoListFragment, and the row
 * position is stored on it. The request then goes out through NetRequestHandler with a
 * VideoAuthCallback that wraps the fragment's presenter, which receives the reply.
 */
package app.safety.videoauth.view

import android.view.View
import guard.GuardState
import app.safety.video.callback.VideoAuthCallback
import app.net.client.NetRequestHandler
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.t3.network.common.ModelNetMap
import com.briletia.passenger.safety.videoauth.entity.T3SafeVideoEntity

class DeleteAuthClickListener(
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
            // The `as` cast throws ClassCastException if the adapter's listener is any other type.
            val fragment = listener as VideoListFragment
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            // The position is stored before the request is sent, so it is already set by the time
            // VideoAuthCallback can run.
            fragment.deletePosition = position
            val presenter = fragment.presenter
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            val map = ModelNetMap("passenger/v1/safe/videoauth/authEdit", presenter.netGroup)
            map.put("uuid", entity.uuid)
            map.put("authType", entity.authType)
            map.put("delFlag", 1)
            NetRequestHandler.getInstance(null).request(map, VideoAuthCallback(presenter))
        }
        // This runs even when the listener is null, so every tap is reported to the analytics SDK
        // whether or not a request was sent.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
