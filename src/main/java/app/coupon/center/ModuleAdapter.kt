/*
 * Binds each more-module row by loading the row's background image into iv_icon with 8dp rounded
 * corners. Before that it runs the PendingRequestHolder step twice: with mode "0" to "4" the
 * callback gets onGuardPassed(1) on each pass, and with any other mode the callback is set to null
 * under the lock. This adapter sets no text and no click handling.
 */
package app.coupon.center

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.CouponCenterEntity
import app.adapter.ListAdapter2
import app.adapter.holder.SimpleViewHolder
import app.common.ScreenUtils2
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import guard.PendingRequestHolder

open class ModuleAdapter(context: Context) : ListAdapter2<CouponCenterEntity.MoreModuleListBean>(context, ArrayList(), R.layout.item_module_layout) {

    override fun convert(holder: SimpleViewHolder, index: Int, position: Int, item: CouponCenterEntity.MoreModuleListBean) {
        // Hand the pending callback on for a known mode, otherwise drop it
        if (PendingRequestHolder.callback != null) {
            if (listOf("0", "1", "2", "3", "4").contains(PendingRequestHolder.mode)) {
                PendingRequestHolder.callback?.onGuardPassed(1)
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        val viewHolder = holder as SimpleViewHolder
        if (PendingRequestHolder.callback != null) {
            if (listOf("0", "1", "2", "3", "4").contains(PendingRequestHolder.mode)) {
                PendingRequestHolder.callback?.onGuardPassed(1)
            } else {
                synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.callback = null
                }
            }
        }
        // The default module drawable is both placeholder and error image, so a slow or failing
        // URL still shows that default.
        Glide.with(context).load(item.moduleBackgroundImgUrl).transform(RoundedCornersTransformation(ScreenUtils2.dpToPx(context, 8f), 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.common_coupon_center_module_default).error(R.drawable.common_coupon_center_module_default).into(viewHolder.findView<ImageView>(R.id.iv_icon))
    }
}
