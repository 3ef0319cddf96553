/*
 * Binds each DepartmentEntity to one row of item_department_layout, showing the name, a type badge
 * and the remaining quota. The adapter starts with an empty list and gets its data from
 * DepartmentListDialog through replaceData. ListAdapter2 calls convert once for each bound row.
 * The GuardState check runs three times per row: before binding, inside the holder scope, and
 * again before a quota is formatted.
 */
package valuation.department.dialog

import android.content.Context
import android.view.View
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.passenger.baselib.data.entity.DepartmentEntity
import com.briletia.passenger.module.valuation.R
import guard.GuardState
import java.text.DecimalFormat

open class DepartmentAdapter(context: Context?) :
    ListAdapter2<DepartmentEntity>(context, arrayListOf<DepartmentEntity>(), R.layout.item_department_layout) {
    override fun convert(holder: SimpleViewHolder?, position: Int, viewType: Int, item: DepartmentEntity?) {
        // Known modes go to the pending callback, any other mode clears it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(1)
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        (holder as SimpleViewHolder).apply {
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(1)
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // A null item writes nothing, so a recycled row keeps whatever an earlier binding left
            // in it.
            if (item != null) {
                setText2(R.id.department_title, item.departmentName)
                // Only type 0 gets the yellow department badge. Every other value, for example 1
                // or 2, gets the blue project badge.
                if (item.departmentType == 0) {
                    setText2(R.id.tv_department_label, "部门")
                    setTextColor2(R.id.tv_department_label, context.resources.getColor(R.color.color_assist_FFB155))
                    findView<View>(R.id.tv_department_label).background = context.resources.getDrawable(R.drawable.shape_yellow_bg)
                } else {
                    setText2(R.id.tv_department_label, "项目")
                    setTextColor2(R.id.tv_department_label, context.resources.getColor(R.color.color_assist_3289FA))
                    findView<View>(R.id.tv_department_label).background = context.resources.getDrawable(R.drawable.shape_blue_bg)
                }
                // quotaType 3 shows the unlimited text instead of a number. Any other type prints
                // the quota value.
                if (item.quotaType != 3) {
                    val quota = item.quota
                    if (GuardState.callback != null) {
                        when (GuardState.mode) {
                            "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(1)
                            else -> synchronized(GuardState.lock) { GuardState.callback = null }
                        }
                    }
                    // The pattern always prints two decimals, so a quota of 12.5 shows as 12.50
                    // and 3 shows as 3.00.
                    val df = DecimalFormat("0.00")
                    setText2(R.id.tv_quota,  "剩余额度 ${df.format(quota)}")
                } else {
                    setText2(R.id.tv_quota,  "剩余额度 不限")
                }
            }
        }
    }
}
