/*
 * Responds to a tap on the video switch in the detail screen. It shows or hides the bottom option
 * area according to the switch's current selected state. When the area appears, it makes sure at
 * least one option box is checked.
 */
package app.safety.videoauth.view

import android.view.View
import guard.GuardState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.briletia.passenger.safety.videoauth.T3SafeVideoDetailActivity

/**
 * 开关选中时显示底部选项，两个选项都未勾选时默认勾选第一个；未选中时隐藏底部选项
 */
class ToggleAuthOptionClickListener(val activity: T3SafeVideoDetailActivity) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        // 模式为 0~4 时记录一次，否则清空 tracker
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // This repeats the guard check. In modes 0 to 4 each tap records twice; in any other mode
        // the first check has already cleared the tracker, so this one does nothing.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // This only reads isSelected; the listener never changes the switch state itself.
        if (activity.videoToggle.isSelected) {
            activity.bottomLayout.visibility = View.VISIBLE
            val isPersonalAgree: Boolean = activity.personalAgreeBox.isChecked
            val isAlwaysAgree: Boolean = activity.alwaysAgreeBox.isChecked
            // If either box is already checked, both are left as they are, including when both are
            // checked.
            if (!isPersonalAgree && !isAlwaysAgree) {
                activity.personalAgreeBox.isChecked = true
                activity.alwaysAgreeBox.isChecked = false
            }
        } else {
            activity.bottomLayout.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
