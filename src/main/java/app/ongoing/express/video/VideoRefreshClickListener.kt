/*
 * Refresh button handler for the ongoing video. It hides the start-play layout, shows the loading
 * state and asks the fragment's presenter to play the video for that fragment's order id, then
 * tracks the click.
 */
package app.ongoing.express.video

import android.view.View
import app.express.ongoing.detail.ExpressPlayVideoNoticeRequester
import app.util2.ViewUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingVideoView
import monitor.CallbackRegistry

internal class VideoRefreshClickListener(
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
        ViewUtils2.setVisible(videoView.startPlayLayout, false)
        // The small video view must be non-null here. If the video listener is null, the loading
        // state stays on, since no play request is made.
        videoView.smallVideoView!!.showVideoLoading()
        videoView.videoListener?.let { listener ->
            (listener as ExpressPlayVideoNoticeRequester).fragment.run {
                presenter.playVideo(orderId)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
