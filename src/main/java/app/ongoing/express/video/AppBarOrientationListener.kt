/*
 * Reacts to app bar state changes for the ongoing video view. Every change first runs the shared
 * callback-registry step. The screen may then rotate freely only while the bar is fully expanded
 * and is otherwise locked to portrait, with the collapse drag layout fading in or out.
 */
package app.ongoing.express.video

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import com.google.android.material.appbar.AppBarLayout
import com.briletia.passenger.module.brivitia.detail.ongoing.listener.AppBarStateChangeListener
import com.briletia.passenger.module.brivitia.detail.ongoing.view.OnGoingVideoView
import monitor.CallbackRegistry

/**
 * AppBar 变化时的屏幕转向切换监听
 */
internal open class AppBarOrientationListener(
        val videoView: OnGoingVideoView
) : AppBarStateChangeListener() {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
        // 已知模式下通知回调, 否则清空回调
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback!!.dispatch(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) { CallbackRegistry.callback = null }
            }
        }
        if (state == State.EXPANDED) {
            // Full sensor lets the activity turn to landscape while the video area is fully shown.
            // A null activity skips the change.
            videoView.getActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        } else {
            videoView.getActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            videoView.collapseDragLayout?.run {
                if (state == State.COLLAPSED) {
                    // A fully collapsed bar fades the drag layout in over 100 ms; any other
                    // non-expanded state fades it out.
                    animate().alpha(1F).setDuration(100).start()
                } else {
                    animate().alpha(0F).setDuration(100).start()
                }
            }
        }
    }
}
