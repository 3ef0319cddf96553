/*
 * Shows a coupon red-packet ad: the ad image from AdBaseView with a RecyclerView of coupons laid
 * over its bottom. The constructor inflates layout_ad_coupons into this view and wires a vertical
 * LinearLayoutManager and a CouponAdapter, whose click listener wraps this view. setValue copies
 * the entity's coupon list into the adapter and calls bindAd with position 2 and layout type 0.
 * That call removes the inflated children and re-adds the list as the extra view above the bottom
 * tap strip. CouponAdapter formats each coupon by type, as a rounded discount with its cap or as a
 * money amount with a condition line.
 */
package com.briletia.passenger.business.ads.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.ads.bean.BusinessAdEntity
import com.briletia.passenger.business.entity.AdCouponEntity
import guard.GuardState
import app.common.AppCommonUtils as EmptyUtils
import app.common.ScreenUtils2
import app.util2.PassengerUtils
import app.util2.TimeFormatUtils
import app.util2.ViewUtils2
import app.ads.click.AdRedPacketClickListener
import app.ads.click.AdRedPacketsListener
import java.math.BigDecimal
import java.util.Date
import app.util2.formatAmount

class AdRedPacketsView : AdBaseView {
    lateinit var recyclerView: RecyclerView
    lateinit var couponAdapter: CouponAdapter

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // 模式有效时上报探针，否则清空探针
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        // Inflating with this as root attaches the layout to this view and returns that root, so
        // findViewById searches inside it; bindAd later detaches the list again through
        // removeAllViews before re-adding it.
        recyclerView =
            LayoutInflater.from(context).inflate(R.layout.layout_ad_coupons, this).findViewById(
                R.id.recy_view
            )
        couponAdapter = CouponAdapter()
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        // setHasFixedSize tells RecyclerView that adapter content changes do not change its own
        // size, letting it skip some relayouts.
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = couponAdapter
        couponAdapter.clickListener = AdRedPacketsListener(this)
    }

    fun setValue(adItem: BusinessAdEntity) {
        // When extensionData or its coupon list is empty nothing happens, not even bindAd, so the
        // view keeps what it showed before, initially just the inflated list with no image.
        if (!EmptyUtils.isEmptyObject(adItem.extensionData) && !EmptyUtils.isEmptyCollection(adItem.extensionData!!.couponList)) {
            couponAdapter.coupons = adItem.extensionData!!.couponList
            // The whole list is redrawn because no finer change information is tracked.
            couponAdapter.notifyDataSetChanged()
            // Position 2 with layout type 0 selects the tap-strip branch of bindAd, and passing
            // recyclerView as extraView places the coupon list above the strip with a skip
            // listener on the list view itself.
            bindAd(2, 0, recyclerView, adItem.imageUrl)
        }
    }

    interface OnCouponClickListener

    /**
     * Declared inner so it can use the outer view's context for inflation and string lookups.
     */
    inner class CouponAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var coupons: List<AdCouponEntity>? = null
        var clickListener: OnCouponClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_ad_coupons, parent, false)
            return CouponViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            // The cast holds because onCreateViewHolder only ever creates CouponViewHolder
            // instances.
            val couponViewHolder = holder as CouponViewHolder
            if (GuardState.probe != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.probe = null }
                }
            }
            // Only positions counted by getItemCount are bound, so coupons is not null here.
            val entity = coupons!![position]
            couponViewHolder.titleView.text = entity.couponName
            // expiryDateBegin and expiryDateEnd are read by Date as epoch milliseconds and
            // rendered in year.month.day form, then joined with a dash after the validity label.
            val start = TimeFormatUtils.formatDate(Date(entity.expiryDateBegin), "yyyy.MM.dd")
            val end = TimeFormatUtils.formatDate(Date(entity.expiryDateEnd), "yyyy.MM.dd")
            couponViewHolder.timeView.text =
                context.getString(R.string.validity) + start + "-" + end
            if (entity.couponType == 1) {
                // Type 1 is a discount: the discount string is rounded half-up to one decimal, so
                // "8.25" becomes "8.3" and "8" becomes "8.0", while an empty value shows "0"; a
                // non-numeric string makes BigDecimal throw NumberFormatException.
                couponViewHolder.discountView.text =
                    (if (TextUtils.isEmpty(entity.discount)) "0" else BigDecimal(entity.discount).setScale(
                        1, BigDecimal.ROUND_HALF_UP
                    )
                        .toString()) + context.getString(R.string.discount)
                couponViewHolder.mostNumView.text = context.getString(
                    R.string.most_user_fee_by_coupons,
                    PassengerUtils.formatAmount(entity.highestMoney)
                )
                ViewUtils2.setPartialTextSize(
                    couponViewHolder.discountView,
                    0,
                    1,
                    ScreenUtils2.dpToPxSize(context, 28f)
                )
            } else if (entity.couponType == 2) {
                val moneyString = entity.couponMoney + context.getString(R.string.yuan)
                couponViewHolder.discountView.text = moneyString
                couponViewHolder.mostNumView.text = context.getString(R.string.limit_coupon)
                // index marks where the integer digits end: for "12.5" followed by the unit it is
                // 2, the dot, and for "12" followed by a one-character unit it is also 2, the
                // length minus one.
                val index = if (moneyString.contains(".")) {
                    moneyString.indexOf(".")
                } else {
                    moneyString.length - 1
                }
                ViewUtils2.setPartialTextSize(
                    couponViewHolder.discountView,
                    0,
                    index,
                    ScreenUtils2.dpToPxSize(context, 28f)
                )
            } else if (entity.couponType == 3) {
                val moneyString = entity.couponMoney + context.getString(R.string.yuan)
                couponViewHolder.discountView.text = moneyString
                // Type 3 shows the reduction amount with a threshold line built from
                // conditionMoney; coupon types other than 1, 2 and 3 set neither discountView nor
                // mostNumView.
                couponViewHolder.mostNumView.text = context.getString(
                    R.string.highest_limit_coupon, PassengerUtils.formatAmount(
                        entity.conditionMoney.toString()
                    )
                )
                // Same integer-part end index as for type 2.
                val index = if (moneyString.contains(".")) {
                    moneyString.indexOf(".")
                } else {
                    moneyString.length - 1
                }
                ViewUtils2.setPartialTextSize(
                    couponViewHolder.discountView,
                    0,
                    index,
                    ScreenUtils2.dpToPxSize(context, 28f)
                )
            }
            // A new AdRedPacketClickListener wrapping the adapter is set on every bind, replacing
            // whatever listener the recycled item view had.
            couponViewHolder.itemView.setOnClickListener(AdRedPacketClickListener(this))
        }

        override fun getItemCount(): Int {
            // No items while coupons is still null.
            return coupons?.size ?: 0
        }
    }

    /**
     * The views are looked up once per created holder, so binding does not repeat findViewById.
     */
    class CouponViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val timeView: TextView = view.findViewById(R.id.tv_time)
        val discountView: TextView = view.findViewById(R.id.tv_discount)
        val mostNumView: TextView = view.findViewById(R.id.tv_most_num)
    }
}
