/*
 * Reacts to a click by running the shared GuardState report-or-clear step, calling the activity's
 * confirmExit, and then passing the clicked view to the Sensors Data click tracker.
 */
package app.usercenter.person.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import guard.GuardState

/**
 * 操作点击监听器
 * 处理按钮点击事件
 */
class ActionClickListener(private val activity: PersonInfoDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // 模式为 "0".."4" 时上报，否则清除上报对象
        GuardState.tracker?.let { tracker ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // 处理退出确认
        activity.confirmExit()
        // Tracking happens only after confirmExit returns without throwing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
