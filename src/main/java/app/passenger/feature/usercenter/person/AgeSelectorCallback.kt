package app.passenger.feature.usercenter.person

import androidx.core.content.ContextCompat
import com.briletia.componentusercenter.R
import com.briletia.passenger.base.view.BottomSelectorDialog
import com.briletia.passenger.usercenter.person.PersonInfoDetailActivity

/**
 * 功能描述：更新年龄; the chosen label is shown and read back when the profile is saved.
 */
class AgeSelectorCallback(val activity: PersonInfoDetailActivity) : BottomSelectorDialog.OnSelectListener {
    override fun onItemSelected(item: String) {
        activity.mAge!!.text = item
        activity.mAge!!.setTextColor(ContextCompat.getColor(activity, R.color.base_color_text_1D2232))
    }
}
