/*
 * Handles a tap on a department row. It hands the dialog's current direct scene, apply scene and
 * the tapped department to the dialog's select listener, then closes the dialog.
 */
package enterprise.main.department.dialog

import android.view.View
import app.adapter.ItemClickListener
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity
import guard.GuardState

class DepartmentClickListener(private val dialog: DepartmentListDialog) : ItemClickListener<DepartmentEntity> {
    override fun onItemClick(position: Int, childView: View?, childData: DepartmentEntity?) {
        // Notify the guard callback for known modes, otherwise detach it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The department is taken from adapter.items by position, not from childData; if no
        // listener is set, nothing is reported but the dialog still closes.
        dialog.selectListener?.onDepartmentSelected(dialog.directScene, dialog.applyScene, dialog.adapter.items[position])
        dialog.dismiss()
    }

}
