/*
 * Shows each AdCouponEntity as a card with its name, a valid-days line, a styled amount with a
 * unit, and a description. The wording and highlight of the description depend on the coupon type.
 * onBindViewHolder fetches the coupon tolerantly and passes the amount to bindAmount and the
 * description to bindDescription. Both write spans into the text views that CouponViewHolder found
 * once at creation. Vertical margins are reset on every bind, so recycled rows get the gap that
 * matches their current position.
 */
package app.coupon.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppCommonUtils
import guard.PendingRequestHolder
import app.util.CommonHelper
import app.util2.SpanBuilder
import app.util2.ViewUtils2
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.AdCouponEntity

/**
 * coupons is a public var; this class never calls a notify method itself, so whoever replaces the
 * list must trigger the refresh.
 */
open class CouponAdapter(var context: Context, var coupons: List<AdCouponEntity?>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Notify the pending guard, or clear it when its mode is not recognised
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        // Inflating with the parent but without attaching lets the item take layout params from
        // the RecyclerView, while the RecyclerView itself adds the view.
        return CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ads_direct_coupon, parent, false))
    }

    fun bindDescription(holder: CouponViewHolder, desc: String?, highlight: String?) {
        val span = SpanBuilder(desc)
        // Only the text equal to highlight is coloured; with highlight null, as for type 2, the
        // description stays plain.
        span.colorStrings(AppCommonUtils.getAppColor(R.color.color_FF1D1D), highlight)
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        span.applyTo(holder.valueDescView)
    }

    /**
     * parts[0] is the integer part and parts[1] the decimal part. parts needs at least two entries
     * and unitRes must be non-null, or this throws. For example, parts = [null, "5"] gives integer
     * "0" and a decimal built from "5". parts = ["20", ""] leaves decimal empty, so only "20", a
     * space and the unit appear.
     */
    fun bindAmount(holder: CouponViewHolder, parts: Array<String?>, unitRes: String?) {
        val integer = if (AppCommonUtils.isEmptyString(parts[0])) "0" else parts[0]
        var decimal = ""
        if (AppCommonUtils.isNotEmptyString(parts[1])) decimal = CommonHelper.buildPair("", ".").append(parts[1]).toString()
        val span = SpanBuilder(
            CommonHelper.concatFourStrings(integer!!,
                decimal,
                " ",
                unitRes!!)
        )
        span.sizeAll(12.0f, true)
        // The whole text is first sized at 12 and then the integer text is raised to 26, so only
        // the integer stands out. The decimal is bolded but stays at 12.
        span.sizeStrings(26, true, integer)
        span.boldStrings(decimal)
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        span.applyTo(holder.valueView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        holder as CouponViewHolder
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
            }
        }
        holder.apply {
            // With a position out of range or a null entry, coupon is null and the whole block is
            // skipped, so a recycled holder keeps the text and margins it last showed.
            val coupon = AppCommonUtils.getItemOrNull(coupons, position)
            coupon?.apply {  // 设置优惠券名称和有效期
                if (PendingRequestHolder.guardState != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
                    }
                }
                ViewUtils2.setTextOrEmpty(nameView, coupon.couponName)
                // A null expiryDay becomes an empty string before formatting, so the template
                // still renders without a number.
                val validDays = AppCommonUtils.getStringFormat(R.string.ads_new_valid_days, AppCommonUtils.toStringOrEmpty(coupon.expiryDay))
                if (PendingRequestHolder.guardState != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.report(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) { PendingRequestHolder.guardState = null }
                    }
                }
                ViewUtils2.setTextOrEmpty(timeView, validDays)
                // 根据不同的优惠券类型,设置对应的金额和描述
                when (coupon.couponType) {
                    1 // 折扣券
                    -> {
                        bindAmount(holder, coupon.discountParts!!, AppCommonUtils.getStringRes(R.string.discount))
                        bindDescription(holder, AppCommonUtils.getStringFormat(R.string.most_user_fee_by_coupons, coupon.highestMoneyDesc), coupon.highestMoneyDesc)
                    }
                    2 -> {
                        bindAmount(holder, coupon.couponMoneyParts!!, AppCommonUtils.getStringRes(R.string.yuan))
                        bindDescription(holder, AppCommonUtils.getStringRes(R.string.limit_coupon), null)
                    }
                    3 -> {
                        bindAmount(holder, coupon.couponMoneyParts!!, AppCommonUtils.getStringRes(R.string.yuan))
                        bindDescription(holder, AppCommonUtils.getStringFormat(R.string.highest_limit_coupon, coupon.conditionMoneyDesc), coupon.conditionMoneyDesc)
                    }
                }
                // 设置优惠券视图顶部和底部间距
                val normalMargin = AppCommonUtils.getDimension(R.dimen.dp_8).toInt()
                // With three coupons, position 0 gets top 0 and bottom 0, position 1 gets top dp_8
                // and bottom 0, and position 2 gets top dp_8 and bottom dp_12. With a single
                // coupon, position 0 gets top 0 and bottom dp_12.
                ViewUtils2.setVerticalMargins(
                    holder.itemView,
                    if (position == 0) 0 else normalMargin, // 第一个不需要顶部间距
                    if (position == AppCommonUtils.sizeOrZero(coupons) - 1) AppCommonUtils.getDimension(R.dimen.dp_12).toInt() else 0 // 最后一个底部间距
                )
            }
        }
    }

    /**
     * A null list counts as zero rows instead of throwing.
     */
    override fun getItemCount(): Int {
        return AppCommonUtils.sizeOrZero(coupons)
    }

    /**
     * Finds the four text views once when the holder is built. The !! means the inflated layout
     * must contain every one of these ids, or construction throws.
     */
    open class CouponViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var nameView: TextView

        var timeView: TextView

        var valueView: TextView

        var valueDescView: TextView

        companion object {
            const val DEFAULT_POSITION = 0
        }

        init {
            nameView = ViewUtils2.findViewSafe<TextView>(itemView, R.id.tv_name)!!
            timeView = ViewUtils2.findViewSafe<TextView>(itemView, R.id.tv_time)!!
            valueView = ViewUtils2.findViewSafe<TextView>(itemView, R.id.tv_value)!!
            valueDescView = ViewUtils2.findViewSafe<TextView>(itemView, R.id.tv_value_desc)!!
        }
    }
}
