/*
 * Shows the text picked in a BottomSelectorDialog in the activity's mAge view and sets that view's
 * text color to base_color_text_1D2232, after the GuardState report-or-clear step.
 */
package app.usercenter.person.ui

import androidx.core.content.ContextCompat
import com.briletia.componentusercenter.R.color
import com.briletia.passenger.base.view.BottomSelectorDialog
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import guard.GuardState

/**
 * 底部选择框选中监听器
 * 将选中的文本显示到界面上
 */
class WorkTextListener(private val activity: PersonInfoDetailActivity) : BottomSelectorDialog.OnSelectListener {
    override fun onItemSelected(text: String) {
        // 模式为 "0".."4" 时上报，否则清除上报对象
        GuardState.tracker?.let { tracker ->
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> tracker.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        // 更新显示文本
        activity.mAge!!.text = text
        // The color is resolved through ContextCompat with the activity as context; mAge must be
        // non-null, or the first !! above already throws.
        activity.mAge!!.setTextColor(
            ContextCompat.getColor(
                activity,
                color.base_color_text_1D2232
            )
        )
    }
}
