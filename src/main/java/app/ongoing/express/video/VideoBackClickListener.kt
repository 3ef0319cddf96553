/*
 * Handles the video back button. After the shared callback-registry step, it routes the press to
 * the back handling of the fragment behind the video listener. It then reports the click to
 * Sensors Data analytics.
 */
package app.ongoing.express.video

import android.view.View
import app.express.ongoing.detail.ExpressPlayVideoNoticeRequester
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingVideoView
import monitor.CallbackRegistry

internal class VideoBackClickListener(
        private val videoView: OnGoingVideoView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 已知模式下通知回调, 否则清空回调
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback!!.dispatch(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) { CallbackRegistry.callback = null }
            }
        }
        // The video listener must be an ExpressPlayVideoNoticeRequester or the cast below fails. A
        // null listener forwards nothing, yet the click is still tracked.
        videoView.videoListener?.let { listener ->
            val requester = listener as ExpressPlayVideoNoticeRequester
            // The registry step runs a second time here, only when a listener is present.
            if (CallbackRegistry.callback != null) {
                when (CallbackRegistry.mode) {
                    "0", "1", "2", "3", "4" -> CallbackRegistry.callback!!.dispatch(arrayOf(1))
                    else -> synchronized(CallbackRegistry.lock) { CallbackRegistry.callback = null }
                }
            }
            requester.fragment.onBackPressedImpl()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
