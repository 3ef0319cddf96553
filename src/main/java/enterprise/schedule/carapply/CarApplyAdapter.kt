/*
 * Binds each car-apply record into a list row: scene name, status text, colour and icon, creation
 * time, and origin and destination addresses. convert runs the GuardState callback check twice
 * before binding. When the first check clears the callback, the second finds it null and does
 * nothing. All row content comes from CarApplyEntity: result picks the status branch, and empty
 * address strings hide their text views.
 */
package enterprise.schedule.carapply

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import com.briletia.passenger.order.R
import com.briletia.passenger.order.entity.CarApplyEntity
import java.text.SimpleDateFormat
import java.util.Locale
import guard.GuardState

/**
 * Items are typed Any for ListAdapter2 and cast back to CarApplyEntity in convert.
 */
open class CarApplyAdapter(context: Context?, layoutId: Int, list: List<CarApplyEntity?>?) :
    ListAdapter2<Any>(context, list, layoutId) {
    /**
     * One formatter is shared by every bind, so each row's createTime uses the same pattern and
     * Locale.CHINA.
     */
    @JvmField
    var dateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)

    override fun convert(viewHolder: SimpleViewHolder?, position: Int, viewType: Int, item: Any?) {
        val arrayOfInitDouble = arrayOf(1)
        // Known flags notify the guard callback, anything else clears it
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "1" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "2" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "3" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "4" -> GuardState.callback.dispatch(arrayOfInitDouble)
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                        return@synchronized
                    }
                }
            }
        }
        // Both casts accept null. A null item skips all binding below, while a null holder with a
        // non-null item fails at the !! on the first setText2.
        val holder = viewHolder as SimpleViewHolder?
        val data = item as CarApplyEntity?
        if (GuardState.callback != null) {
            when (GuardState.INITIAL_FLAG) {
                "0" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "1" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "2" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "3" -> GuardState.callback.dispatch(arrayOfInitDouble)
                "4" -> GuardState.callback.dispatch(arrayOfInitDouble)
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                        return@synchronized
                    }
                }
            }
        }
        if (data != null) {
            var drawable: Drawable? = null
            // The status icon shows unless a branch sets it to something else.
            var visibility = View.VISIBLE
            // Starts empty, so a result outside 0 to 6 shows blank status text.
            var status: String? = ""
            holder!!.setText2(R.id.tv_car_name, data.sceneName)
            // Grey is set first on every bind, so only result 0 ends up with the orange colour.
            holder.setTextColor2(
                R.id.tv_status, context.getResources()
                    .getColor(R.color.base_color_text_A5A7AD)
            )
            // Result 0 hides the icon and turns the text orange. Results 1 to 6 each pick a text
            // and an icon, and 1 and 4 share icon_pass. Any other value keeps empty text, a
            // visible icon and a null drawable.
            when (data.result) {
                0 -> {
                    status = "审批中"
                    visibility = View.INVISIBLE
                    holder.setTextColor2(
                        R.id.tv_status,
                        context.getResources().getColor(R.color.color_ff8533)
                    )
                }
                1 -> {
                    status = "审批通过"
                    drawable = context.getResources().getDrawable(R.drawable.icon_pass)
                }
                2 -> {
                    status = "已驳回"
                    drawable = context.getResources().getDrawable(R.drawable.icon_no_pass)
                }
                3 -> {
                    status = "已取消"
                    drawable = context.getResources().getDrawable(R.drawable.icon_cancel)
                }
                4 -> {
                    status = "已使用"
                    drawable = context.getResources().getDrawable(R.drawable.icon_pass)
                }
                5 -> {
                    status = "已失效"
                    drawable = context.getResources().getDrawable(R.drawable.img_no_expired)
                }
                6 -> {
                    status = "已撤回"
                    drawable = context.getResources().getDrawable(R.drawable.img_pass_undo)
                }
            }
            holder.setText2(R.id.tv_status, status)
            holder.setVisibility2(R.id.iv_status, visibility)
            // An invisible icon gets no new drawable, so for result 0 the view keeps whatever
            // image it already held.
            if (visibility == View.VISIBLE) {
                holder.setImageDrawable2(R.id.iv_status, drawable)
            }
            holder.setText2(R.id.tv_time, dateFormat.format(data.createTime))
            holder.setText2(R.id.tv_address_or, data.orgAddress)
            holder.setText2(R.id.tv_address_des, data.destAddress)
            // TextUtils.isEmpty treats null and "" alike, so either one removes the address line
            // from the layout with GONE.
            if (TextUtils.isEmpty(data.destAddress)) {
                holder.setVisibility2(R.id.tv_address_des, View.GONE)
            } else {
                holder.setVisibility2(R.id.tv_address_des, View.VISIBLE)
            }
            if (TextUtils.isEmpty(data.orgAddress)) {
                holder.setVisibility2(R.id.tv_address_or, View.GONE)
            } else {
                holder.setVisibility2(R.id.tv_address_or, View.VISIBLE)
            }
        }
    }

}
