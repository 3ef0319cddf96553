/*
 * Fills one department row from a DepartmentEntity: the name, a tag marking it as a department or
 * a project, and the remaining quota. The adapter starts with an empty list bound to
 * item_department_layout, and the dialog loads its rows through replaceData. convert checks the
 * shared GuardState three times. Once a check clears the callback, the later checks in the same
 * call do nothing.
 */
package enterprise.main.department.dialog

import android.view.View
import android.content.Context
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.util.CommonHelper
import com.briletia.passenger.module.enterprise.data.entity.DepartmentEntity
import com.briletia.passenger.module.entrance.R
import guard.GuardState
import java.math.BigDecimal

class DepartmentAdapter(context: Context?) : ListAdapter2<DepartmentEntity>(context, ArrayList(), R.layout.item_department_layout) {
    override fun convert(rawHolder: SimpleViewHolder?, position: Int, type: Int, item: DepartmentEntity?) {
        // Notify the guard callback for known modes, otherwise detach it
        if (GuardState.callback != null) {
            // A mode outside "0" to "4", or a null mode, clears the callback under
            // GuardState.lock, so later checks in this call do nothing.
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // A null holder fails this cast and throws, so the caller must always pass a holder.
        val holder = rawHolder as SimpleViewHolder
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // A null item leaves every view in the row as it was.
        item?.let {
            holder.setText2(R.id.department_title, it.departmentName)
            // Only departmentType 0 gets the department tag with the yellow style; every other
            // value, unknown ones included, gets the project tag with the blue style.
            if (it.departmentType == 0) {
                holder.setText2(R.id.tv_department_label, "部门")
                holder.setTextColor2(R.id.tv_department_label, context.resources.getColor(R.color.color_assist_FFB155))
                holder.findView<View>(R.id.tv_department_label).background = context.resources.getDrawable(R.drawable.shape_yellow_bg)
            } else {
                holder.setText2(R.id.tv_department_label, "项目")
                holder.setTextColor2(R.id.tv_department_label, context.resources.getColor(R.color.color_assist_3289FA))
                holder.findView<View>(R.id.tv_department_label).background = context.resources.getDrawable(R.drawable.shape_blue_bg)
            }

            // A null quota clears the quota text.
            if (it.quota != null) {
                // quotaType 3 shows the unlimited text whatever the amount is; this branch is
                // reached only when quota is non-null.
                if (it.quotaType != 3) {
                    val builder = CommonHelper.newStringBuilder("剩余额度 ")
                    // Built from the double's decimal string form, so 12.345 stays 12.345.
                    val decimal = BigDecimal.valueOf(it.quota!!.toDouble())
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    // ROUND_DOWN truncates toward zero at two places, so 12.349 shows as 12.34,
                    // 5.0 shows as 5.00 and -1.239 shows as -1.23.
                    holder.setText2(R.id.tv_quota, builder
                            .append(decimal.setScale(2, BigDecimal.ROUND_DOWN).toString()).toString())
                } else
                    holder.setText2(R.id.tv_quota, "剩余额度 不限")
            } else {
                // A null quota writes an empty string, so the view is set on every path.
                holder.setText2(R.id.tv_quota, "")
            }

        }
    }

}
