/*
 * Applies a department the user picked from DepartmentListDialog. After settling the shared
 * pending state, it shows the department's name in departmentView and stores the id, the name and
 * the whole entity on the repository.
 */
package enterprise.order.callback

import android.widget.TextView
import com.briletia.passenger.baselib.data.entity.DepartmentEntity
import com.briletia.passenger.module.valuation.home.repository.enterprise.EnterpriseRepository
import guard.PendingRequestHolder
import valuation.department.dialog.DepartmentListDialog

/**
 * 选择部门
 */
class DepartmentSelectHandler(
    private val repository: EnterpriseRepository,
    private val departmentView: TextView
) : DepartmentListDialog.OnDepartmentSelectedListener {
    override fun onDepartmentSelected(selected: DepartmentEntity) {
        // 根据模式通知或清空挂起状态
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        departmentView.text = selected.departmentName
        // DepartmentQueryCallback matches against these saved id and name values on the next
        // query, so the pick survives a reload of the list.
        repository.departmentId = selected.departmentId
        repository.departmentName = selected.departmentName
        repository.selectedDepartment = selected
    }


}
