/*
 * Binds coupon entities into a list with two row layouts: partner rows and ordinary coupon rows.
 * The provider given to ListAdapter2 looks up each coupon's rewardType by position in the
 * constructor list, and maps the value 2 to the partner layout and any other value to the coupon
 * layout. convert treats itemViewType 2 as a partner row and fills names, a circular logo and an
 * optional button. Other rows get a title, an expiry line, a styled amount and a condition line
 * chosen by couponType.
 */
package app.coupon.evaluate.callback

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.adapter.ListAdapter2
import app.adapter.ViewTypeProvider
import app.adapter.holder.SimpleViewHolder
import app.util2.PassengerUtils
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.AdCouponEntity
import com.bumptech.glide.Glide
import app.util2.createTextBundle
import app.util2.formatAmount
import app.util2.formatDate

class EvaluateCouponAdapter(context: Context, coupons: MutableList<AdCouponEntity>?)
    : ListAdapter2<AdCouponEntity>(context, coupons,
        object : ViewTypeProvider<AdCouponEntity?> {
            /**
             * Turns the value from getItemLayoutRes into a layout. For example, 2 gives the
             * partner layout, while 1, 0 or any other value gives the coupon layout.
             */
            override fun getItemViewType(viewType: Int): Int {
                return if (viewType == 2) {
                    R.layout.item_evaluate_coupon_partner
                } else {
                    R.layout.item_evaluate_coupon
                }
            }

            override fun getItemLayoutRes(position: Int, item: AdCouponEntity?): Int {
                // Reads the constructor list, not item. A null list or an out-of-range position
                // falls back to 1, which selects the ordinary coupon layout.
                return if (coupons != null && position < coupons.size) {
                    coupons[position].rewardType
                } else {
                    0x1
                }
            }
        }
) {
    // Does nothing when the holder or the entity is null, so the row keeps whatever it last
    // showed.
    override fun convert(holder: SimpleViewHolder?, itemViewType: Int, itemPosition: Int, t: AdCouponEntity?) {
        if (t != null && holder != null) {
            if (itemViewType == 2) {
                holder.setText2(R.id.item_eva_partner_name, t.partnerName)
                holder.setText2(R.id.item_eva_partner_sub_name, t.partnerSubName)
                holder.setText2(R.id.item_eva_partner_des, t.rewardName)
                Glide.with(mContext).load(t.partnerLogo).circleCrop().into(holder.findView<ImageView>(R.id.item_eva_partner_logo))
                // The button is shown and bound only for mini-program coupons. Otherwise it is set
                // to GONE, so a recycled row does not keep an earlier coupon's button.
                if (t.isJumpMiniProgram()) {
                    holder.setVisibility2(R.id.item_eva_partner_btn, View.VISIBLE)
                    holder.setText2(R.id.item_eva_partner_btn, t.buttonDocument)
                    holder.setOnClickListener2(R.id.item_eva_partner_btn, CouponClickListener(this, t))
                } else {
                    holder.setVisibility2(R.id.item_eva_partner_btn, View.GONE)
                }
            } else {
                holder.setText2(R.id.item_eva_coupon_title, t.couponName)
                holder.setText2(R.id.item_eva_coupon_deadline, mContext.getString(R.string.valid_until) + PassengerUtils.formatDate(t.expiryDateEnd, "yyyy.MM.dd"))
                // A couponType other than 1, 2 or 3 leaves the money and condition views
                // untouched. Only the title, expiry and icon are set.
                if (t.couponType == 1) {
                    // Discount coupon. discountParts must be non-null and hold at least two
                    // entries, the text before and after the dot, or the !! or the indexing
                    // throws. For example, ["8","5"] renders as 8, then .5, then the discount
                    // unit.
                    val discountParts = t.discountParts!!
                    val moneyText = PassengerUtils.createTextBundle(discountParts[0])
                    // Styles are chained in order. The leading part is set to 30dp and the red
                    // color. The dot, second part and unit are then appended, and bold, 14dp and
                    // the same color are applied before the result is written into the money
                    // TextView.
                    moneyText.sizeDp(30, mContext).color(mContext.resources.getColor(R.color.color_FA5A5A))
                            .appendText(".").appendText(discountParts[1]).appendText(mContext.getString(R.string.discount))
                            .bold()
                            .sizeDp(14, mContext).color(mContext.resources.getColor(R.color.color_FA5A5A))
                            .applyTo(holder.findView<TextView>(R.id.item_eva_coupon_money))
                    holder.setText2(R.id.item_eva_coupon_condition, mContext
                            .getString(R.string.most_user_fee_by_coupons, PassengerUtils.formatAmount(t.highestMoney)))
                } else if (t.couponType == 2) {
                    // Amount coupon. It has the same two-part precondition as type 1, but reads
                    // couponMoneyParts and appends the currency unit.
                    val couponMoneyParts = t.couponMoneyParts!!
                    val moneyText = PassengerUtils.createTextBundle(couponMoneyParts[0])
                    moneyText.sizeDp(30, mContext).color(mContext.resources.getColor(R.color.color_FA5A5A))
                            .appendText(".").appendText(couponMoneyParts[1]).appendText(mContext.getString(R.string.yuan))
                            .bold()
                            .sizeDp(14, mContext).color(mContext.resources.getColor(R.color.color_FA5A5A))
                            .applyTo(holder.findView<TextView>(R.id.item_eva_coupon_money))
                    holder.setText2(R.id.item_eva_coupon_condition, mContext.getString(R.string.limit_coupon))
                } else if (t.couponType == 3) {
                    // Type 3 renders its amount exactly like type 2 and differs only in the
                    // condition line.
                    val couponMoneyParts = t.couponMoneyParts!!
                    val moneyText = PassengerUtils.createTextBundle(couponMoneyParts[0])
                    moneyText.sizeDp(30, mContext).color(mContext.resources.getColor(R.color.color_FA5A5A))
                            .appendText(".").appendText(couponMoneyParts[1]).appendText(mContext.getString(R.string.yuan))
                            .bold()
                            .sizeDp(14, mContext).color(mContext.resources.getColor(R.color.color_FA5A5A))
                            .applyTo(holder.findView<TextView>(R.id.item_eva_coupon_money))
                    // conditionMoney is converted to a string before formatAmount, while type 1
                    // passes highestMoney directly.
                    holder.setText2(R.id.item_eva_coupon_condition, mContext.getString(R.string.highest_limit_coupon, PassengerUtils.formatAmount(t.conditionMoney.toString())))
                }
                // The default avatar is shown while the logo loads and when it fails to load.
                Glide.with(mContext).load(t.couponLogo).placeholder(R.drawable.common_default_avatar)
                        .error(R.drawable.common_default_avatar).circleCrop()
                        .into(holder.findView<ImageView>(R.id.item_eva_coupon_icon))
            }
        }
    }
}
