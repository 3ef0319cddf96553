/*
 * Handles a tap on a person row by flipping both the row's check image and the entry's isChecked
 * flag. When the adapter has a listener, it then enables the confirm view in black only if both
 * level groups still have a checked entry, and otherwise disables it in grey. The click is
 * reported to the Sensors analytics helper last.
 */
package app.approve.list

import android.view.View
import app.enterprise.bind.EnterpriseCallbackAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.briletia.passenger.module.enterprise.data.entity.ApproveOneEntity
import com.briletia.passenger.module.entrance.R

class ApproveClickListener(
    val approveAdapter: ApproveAdapter, val itemViewHolder: ApproveAdapter.PersonViewHolder,
    val bean: ApproveOneEntity.ListBean
) : View.OnClickListener {

    override fun onClick(view: View) {
        touchGuard()
        ApproveAdapter.PersonViewHolder.checkBoxOf(itemViewHolder).isSelected =
            !ApproveAdapter.PersonViewHolder.checkBoxOf(itemViewHolder).isSelected
        bean.isChecked = !bean.isChecked
        val listener = approveAdapter.listener
        if (listener != null) {
            val callback =
                (listener as EnterpriseCallbackAdapter).presenter
            touchGuard()
            if (callback.adapter.hasNoLevelOneChecked() || callback.adapter.hasNoLevelTwoChecked()) {
                callback.confirmView.isEnabled = false
                callback.confirmView.setTextColor(
                    callback.resources.getColor(R.color.txt_color_CCCCCC)
                )
            } else {
                callback.confirmView.isEnabled = true
                callback.confirmView.setTextColor(
                    callback.resources.getColor(R.color.black)
                )
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
