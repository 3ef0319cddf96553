/*
 * Binds one coupon-center row for each CouponListBean, with the list starting empty. Each bind
 * first runs a notify-or-clear step on the shared PendingRequestHolder callback. It then fills the
 * name and description, loads a rounded icon, and sets the "new" tag and the action button from
 * couponScene and couponStatus. A tap on the button goes to a CouponClickListener built from this
 * adapter, the item and its position.
 */
package app.coupon.center

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.CouponCenterEntity
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.common.ScreenUtils2
import app.util.CommonHelper
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import guard.PendingRequestHolder
import java.util.Date
import app.coupon.center.CouponClickListener as CouponItemClickListener

open class CouponAdapter(context: Context, var clickListener: CouponClickListener?) : ListAdapter2<CouponCenterEntity.CouponListBean>(context, ArrayList(), R.layout.item_coupon_layout) {

    override fun convert(holder: SimpleViewHolder, position: Int, viewType: Int, item: CouponCenterEntity.CouponListBean) {
        // Hand the pending callback on for a known mode, otherwise drop it
        if (PendingRequestHolder.callback != null) {
            // The step runs twice in a row. With mode "0" to "4", each pass calls
            // onGuardPassed(1), so the callback is notified twice for each bound row. Any other
            // mode, null included, sets the callback to null under the lock in the first pass, and
            // the second pass then does nothing.
            if (listOf("0", "1", "2", "3", "4").contains(PendingRequestHolder.mode)) {
                PendingRequestHolder.callback?.onGuardPassed(1)
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        if (PendingRequestHolder.callback != null) {
            if (listOf("0", "1", "2", "3", "4").contains(PendingRequestHolder.mode)) {
                PendingRequestHolder.callback?.onGuardPassed(1)
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        holder.setText2(R.id.tv_name, item.couponName)
        holder.setText2(R.id.tv_desc, item.couponDesc)
        // Corners are rounded on all four sides with an 8dp radius, converted to pixels for this
        // screen, and a margin of 0. The same default drawable serves as placeholder while loading
        // and as the error image.
        Glide.with(context).load(item.couponImgUrl).transform(RoundedCornersTransformation(ScreenUtils2.dpToPx(context, 8f), 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.common_coupon_center_default).error(R.drawable.common_coupon_center_default).into(holder.findView<ImageView>(R.id.iv_icon))
        // A non-empty couponScene must be numeric, because toInt throws otherwise. For example,
        // "2" shows tv_new, while "" or "1" hides it.
        if (!TextUtils.isEmpty(item.couponScene) && item.couponScene.toInt() == 2) {
            holder.setVisibility2(R.id.tv_new, View.VISIBLE)
        } else {
            holder.setVisibility2(R.id.tv_new, View.GONE)
        }
        // Both views are reset before the switch so that a row bound earlier to a status-4 coupon
        // does not keep its time text or its hidden button.
        holder.setVisibility2(R.id.tv_time, View.GONE)
        holder.setVisibility2(R.id.tv_click, View.VISIBLE)
        // Status 1 gives a filled red "claim" button, 2 an outlined red "use" button and 3 a grey
        // "sold out" button. Any other value leaves the button visible with the text, colour and
        // background it already had.
        when (item.couponStatus) {
            1 -> {
                holder.setText2(R.id.tv_click, "立即领取")
                holder.setTextColor2(R.id.tv_click, context.resources.getColor(R.color.white))
                holder.setBackgroundRes(R.id.tv_click, R.drawable.shape_with_fa5a5a_solid_17)
            }
            2 -> {
                holder.setText2(R.id.tv_click, "立即使用")
                holder.setTextColor2(R.id.tv_click, context.resources.getColor(R.color.color_assist_FA5A5A))
                holder.setBackgroundRes(R.id.tv_click, R.drawable.shape_with_fa5a5a_border_17)
            }
            3 -> {
                holder.setText2(R.id.tv_click, "已领完")
                holder.setTextColor2(R.id.tv_click, context.resources.getColor(R.color.color_d2d2d6))
                holder.setBackgroundRes(R.id.tv_click, R.drawable.shape_with_d2d2d6_border_17)
            }
            4 -> {
                // Status 4 hides tv_click; it is set visible again before the status is checked.
                holder.setVisibility2(R.id.tv_click, View.GONE)
                // couponOpenTime is read as epoch milliseconds and must be numeric. If it is
                // empty, tv_time stays hidden from the reset above.
                if (!TextUtils.isEmpty(item.couponOpenTime)) {
                    holder.setVisibility2(R.id.tv_time, View.VISIBLE)
                    val date = Date(item.couponOpenTime.toLong())
                    val timestamp = CommonHelper.formatDate("yyyy-MM-dd HH:mm:ss", date)
                    // The formatted time fills the format argument of the open_time string
                    // resource.
                    holder.setText2(R.id.tv_time, context.getString(R.string.open_time, timestamp))
                }
            }
        }
        // The listener is attached for every status, including status 4 where the button is gone.
        holder.setOnClickListener2(R.id.tv_click, CouponItemClickListener(this, item, position))
    }

    /**
     * Declares no methods.
     */
    interface CouponClickListener {
    }
}
