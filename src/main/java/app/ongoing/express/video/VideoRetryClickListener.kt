/*
 * Retry handler that hides the restart layout and shows loading. It then either requests the
 * play-video notice again or asks the fragment's presenter to play the video directly, depending
 * on the flag given at construction.
 */
package app.ongoing.express.video

import android.view.View
import app.express.ongoing.detail.ExpressPlayVideoNoticeRequester
import app.util2.ViewUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingVideoView
import monitor.CallbackRegistry

internal class VideoRetryClickListener(
        private val videoView: OnGoingVideoView,
        private val useReload: Boolean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // 已知模式下通知回调, 否则清空回调
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback!!.dispatch(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) { CallbackRegistry.callback = null }
            }
        }
        ViewUtils2.setVisible(videoView.restartLayout, false)
        videoView.smallVideoView!!.showVideoLoading()
        // useReload true calls requestPlayVideoNotice, as the reload handler does. False calls
        // presenter.playVideo with the fragment's order id, as the refresh handler does. A null
        // listener skips both paths.
        videoView.videoListener?.let { listener ->
            if (useReload) {
                (listener as ExpressPlayVideoNoticeRequester).requestPlayVideoNotice()
            } else {
                (listener as ExpressPlayVideoNoticeRequester).fragment.run {
                    presenter.playVideo(orderId)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
