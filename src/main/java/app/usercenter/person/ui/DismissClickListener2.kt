/*
 * Closes the activity's bottom sheet dialog on click, after the GuardState report-or-clear step
 * and before recording the click for Sensors Data.
 */
package app.usercenter.person.ui

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import guard.GuardState

/**
 * 关闭点击监听器
 * 点击后关闭对话框
 */
class DismissClickListener2(private val activity: PersonInfoDetailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // 模式为 "0".."4" 时上报，否则清除上报对象
        GuardState.tracker?.let { tracker ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // mBottomSheetDialog must be set before this listener fires; a null value throws here and
        // the click is never tracked.
        activity.mBottomSheetDialog!!.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
