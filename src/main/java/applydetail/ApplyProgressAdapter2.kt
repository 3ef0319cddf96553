/*
 * Binds each countersign-approver row in the approval-progress list. Each row shows the approver's
 * name and shows or greys the call icon based on approvalStatus and the editable flag. A
 * PhoneCallClickListener is attached to the whole row. Items arrive untyped through replaceData,
 * which swaps the whole backing list and redraws, and convert casts each one back to
 * ApplyProgressSubEntity.
 */
package applydetail

import android.app.Activity
import android.content.Context
import android.view.View
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.passenger.module.enterprise.data.entity.ApplyProgressSubEntity
import com.briletia.passenger.module.entrance.R
import state.StateHolder

/**
 * 审批进度-加签审核
 *
 */
open class ApplyProgressAdapter2 : ListAdapter2<Any?> {
    /**
     * Selects which status gets the fixed icon: status 1 when true, status 3 when false.
     */
    @JvmField
    var editable: Boolean

    /**
     * The constructor context cast to Activity, used here only to read colors, so the context must
     * be an Activity or construction throws ClassCastException.
     */
    @JvmField
    var activity: Activity

    /**
     * Starts with an empty ArrayList, so rows appear only after replaceData is called.
     */
    constructor(context: Context, editable: Boolean) : super(context, ArrayList(), R.layout.item_applydetail_verify_sub) {
        activity = context as Activity
        this.editable = editable
    }

    override fun convert(holder: SimpleViewHolder?, layoutId: Int, position: Int, item: Any?) {
        // StateHolder hook: when a listener is set, modes "0" to "4" call dispatch(1) on it, and
        // any other mode clears the listener while holding StateHolder.lock, so later runs of this
        // hook do nothing.
        if (StateHolder.listener != null) {
            when (StateHolder.mode) {
                "0", "1", "2", "3", "4" -> StateHolder.listener!!.dispatch(1)
                else -> synchronized(StateHolder.lock) {
                    StateHolder.listener = null
                }
            }
        }
        val viewHolder = holder as SimpleViewHolder
        // Any item that is not an ApplyProgressSubEntity throws ClassCastException here.
        val applySubEntity = item as ApplyProgressSubEntity
        viewHolder.setText2(R.id.tv_item_sub_name, applySubEntity.name)
        val approvalStatus = applySubEntity.approvalStatus

        // Example: when editable is true, status 1 gets the disabled icon, but when it is false,
        // status 1 matches no branch and changes neither the icon nor the name color. Status 0
        // greys the name in both modes.
        when (editable) {
            true -> when (approvalStatus) {
                0 -> {
                    viewHolder.setVisibility2(R.id.iv_item_sub_call, View.VISIBLE)
                    viewHolder.setTextColor2(R.id.tv_item_sub_name, activity.resources.getColor(R.color.txt_color_777A84))
                }

                1 -> {
                    viewHolder.setVisibility2(R.id.iv_item_sub_call, View.VISIBLE)
                    // Swaps in icon_business_get and makes the icon unclickable, which marks this
                    // approver's step as reached.
                    viewHolder.setImageRes(R.id.iv_item_sub_call, R.drawable.icon_business_get)
                    //禁用点击事件
                    viewHolder.findView<View>(R.id.iv_item_sub_call).setClickable(false)
                }
            }

            else -> when (approvalStatus) {
                0 -> {
                    viewHolder.setVisibility2(R.id.iv_item_sub_call, View.VISIBLE)
                    viewHolder.setTextColor2(R.id.tv_item_sub_name, activity.resources.getColor(R.color.txt_color_777A84))
                }

                3 -> {
                    viewHolder.setVisibility2(R.id.iv_item_sub_call, View.VISIBLE)
                    viewHolder.setImageRes(R.id.iv_item_sub_call, R.drawable.icon_business_get)
                    //禁用点击事件
                    viewHolder.findView<View>(R.id.iv_item_sub_call).setClickable(false)
                }
            }
        }

        // Set for every status on the row layout rather than the icon, so making the icon
        // unclickable does not remove it. The listener receives this adapter, the status and the
        // entity.
        viewHolder.setOnClickListener2(R.id.ll_apply_detail_sub, PhoneCallClickListener(this, approvalStatus, applySubEntity))
    }

    /**
     * A null list throws NullPointerException at the non-null assertion. Otherwise all rows are
     * replaced and the whole list is redrawn.
     */
    override fun replaceData(data: List<Any?>?) {
        items.clear()
        items.addAll(data!!)
        notifyDataSetChanged()
    }
}
