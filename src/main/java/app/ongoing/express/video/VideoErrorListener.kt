/*
 * Singleton video error listener whose only work on a playback error is the shared
 * callback-registry step. The error gets no other handling here.
 */
package app.ongoing.express.video

import com.t3.video.widget.T3SmallVideoView
import monitor.CallbackRegistry

internal object VideoErrorListener : T3SmallVideoView.OnErrorListener {

    override fun onError() {
        // 已知模式下通知回调, 否则清空回调
        if (CallbackRegistry.callback != null) {
            when (CallbackRegistry.mode) {
                "0", "1", "2", "3", "4" -> CallbackRegistry.callback!!.dispatch(arrayOf(1))
                else -> synchronized(CallbackRegistry.lock) { CallbackRegistry.callback = null }
            }
        }
    }
}
