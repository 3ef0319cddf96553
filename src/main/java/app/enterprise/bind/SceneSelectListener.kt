/*
 * Receives the choice from DepartmentListDialog and settles any pending request. For a chosen
 * department, it writes the department's name to the cost item, stores its id in applyParam and
 * reloads the approvers.
 */
package app.enterprise.bind

import guard.PendingRequestHolder
import com.briletia.passenger.module.enterprise.data.entity.ApplySceneEntity
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity
import com.briletia.passenger.module.enterprise.data.entity.DirectSceneEntity
import enterprise.main.department.dialog.DepartmentListDialog

class SceneSelectListener(val owner: ApplyCarFragment) : DepartmentListDialog.DepartmentSelectListener {
    override fun onDepartmentSelected(
        directScene: DirectSceneEntity?,
        applyScene: ApplySceneEntity?,
        department: DepartmentEntity?
    ) {
        // 挂起请求: 模式为 0~4 时派发, 否则清空
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.pending = null }
            }
        }
        // directScene and applyScene are ignored, and a null department leaves the form unchanged.
        // costItem must be non-null here, or the !! throws.
        department?.also {
            owner.costItem!!.setValue(it.departmentName)
            owner.applyParam.departmentId = it.departmentId
            // Reads departmentId back from applyParam, so this call must come after the assignment
            // above.
            owner.presenter.loadApproverList(owner.applyParam.departmentId, owner.applyParam.sceneConfigId, owner.applyParam.sceneRuleId)
        }
    }
}
