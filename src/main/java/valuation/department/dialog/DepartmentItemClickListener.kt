/*
 * Handles taps on a department row. After the GuardState check, it passes the tapped entity to the
 * dialog's selection listener if one is set, and dismisses the dialog either way.
 */
package valuation.department.dialog

import android.view.View
import app.adapter.ItemClickListener
import com.briletia.passenger.baselib.data.entity.DepartmentEntity
import guard.GuardState

class DepartmentItemClickListener(@JvmField val dialog: DepartmentListDialog) :
    ItemClickListener<DepartmentEntity> {
    override fun onItemClick(position: Int, view: View?, `object`: DepartmentEntity?) {
        // Known modes go to the pending callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (dialog.listener != null) {
            // The entity is looked up by position in the adapter's current list, not taken from
            // the passed object.
            dialog.listener!!.onDepartmentSelected(dialog.adapter.dataList[position])
        }
        dialog.dismiss()
    }
}
