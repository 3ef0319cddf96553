/*
 * Takes the gender picked in a bottom selector dialog and writes it back into the detail activity.
 * The label shows the picked text in the dark text color, and the string is then mapped to a
 * numeric gender code.
 */
package app.usercenter.person.ui

import androidx.core.content.ContextCompat
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.view.BottomSelectorDialog
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity
import guard.GuardState

/**
 * 功能描述：更新性别
 */
class GenderSelectorCallback(
    val activity: PersonInfoDetailActivity
) : BottomSelectorDialog.OnSelectListener {
    override fun onItemSelected(gender: String) {
        // Passes the call to the guard handler for a known mode, otherwise drops the handler
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.handle(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.handler = null }
            }
        }
        activity.mSex!!.text = gender
        activity.mSex!!.setTextColor(
            ContextCompat.getColor(
                activity, R.color.base_color_text_1D2232
            )
        )
        // Only the exact strings "女" and "男" change the code, to 2 and 1. Any other item leaves
        // activity.gender as it was, although the label still shows that item's text.
        if (gender.equals("女")) {
            activity.gender = 2
        }
        if (gender.equals("男")) {
            activity.gender = 1
        }
    }

}
