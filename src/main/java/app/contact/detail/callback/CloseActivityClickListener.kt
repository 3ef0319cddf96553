/*
 * Closes the contact detail screen when its close control is clicked, after the same entry check
 * used by the other listeners here, then reports the click to the analytics tracker.
 */
package app.contact.detail.callback

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.setting.contact.detail.T3ContactDetailActivity
import hook.MethodHook

/**
 * 关闭activity监听
 */
class CloseActivityClickListener(private val activity: T3ContactDetailActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 入口钩子：模式为 "0"~"4" 时通知监听，否则清除监听
        if (MethodHook.listener != null) {
            when (MethodHook.mode) {
                "0", "1", "2", "3", "4" -> MethodHook.listener.onInvoke(arrayOf(1))
                else -> synchronized(MethodHook.lock) { MethodHook.listener = null }
            }
        }
        // finish() only asks the activity to close, so the tracking call below still runs.
        activity.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
