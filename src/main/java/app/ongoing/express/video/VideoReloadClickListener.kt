/*
 * Reload button handler. It hides the restart layout, shows video loading and asks the video
 * listener to request the play-video notice again before tracking the click.
 */
package app.ongoing.express.video

import android.view.View
import app.express.ongoing.detail.ExpressPlayVideoNoticeRequester
import app.util2.ViewUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingVideoView
import monitor.CallbackRegistry

/**
 * 重新加载
 */
internal class VideoReloadClickListener(
        private val videoView: OnGoingVideoView
) : View.OnClickListener {

    override fun onClick(v: View) {
        // 已知模式下通知回调, 否则清空回调
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback!!.dispatch(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) { CallbackRegistry.callback = null }
            }
        }
        ViewUtils2.setVisible(videoView.restartLayout, false)
        // The small video view must be non-null. In the nullable cast that follows, a null
        // listener skips the request while loading stays shown, and a listener of another type
        // fails the cast.
        videoView.smallVideoView!!.showVideoLoading()
        (videoView.videoListener as ExpressPlayVideoNoticeRequester?)?.requestPlayVideoNotice()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
