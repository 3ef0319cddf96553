/*
 * Binds a list of AdCouponEntity coupons into rows. convert looks each item up by index in
 * couponList, fills the name and validity-days text, renders the value and description for the
 * item's couponType through bindMoneyParts and bindDescription, and sets vertical margins by
 * position. The ViewTypeProvider passed to ListAdapter2 returns ordinal 0 for every item, which
 * getItemViewType maps to item_detainment_coupon; only ordinal 1 would map to the T-coin layout.
 */
package com.briletia.passenger.module.valuation.home.adapter

import android.content.Context
import android.widget.TextView
import app.adapter.ListAdapter2
import app.adapter.ViewTypeProvider
import app.adapter.holder.SimpleViewHolder
import app.common.AppCommonUtils
import app.util.CommonHelper
import app.util2.SpanBuilder
import app.util2.ViewUtils2
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.AdCouponEntity
import guard.GuardState

/**
 * @description 优惠券列表
 */
class DetainmentAdapter(
    context: Context,
    couponList: MutableList<AdCouponEntity>?
) : ListAdapter2<AdCouponEntity?>(context, couponList as MutableList<AdCouponEntity?>?, object : ViewTypeProvider<AdCouponEntity?> {
    override fun getItemLayoutRes(position: Int, item: AdCouponEntity?): Int {
        return ITEM_TYPE.ITEM_COMMON.ordinal
    }

    override fun getItemViewType(viewType: Int): Int {
        if (viewType == ITEM_TYPE.ITEM_T_COIN.ordinal) {
            return R.layout.item_new_customer_tcoin_coupon
        }
        return com.briletia.passenger.module.valuation.R.layout.item_detainment_coupon
    }
}) {
    // Items and the item count are both read from this field, so replacing or mutating it changes
    // what the next bind shows.
    @JvmField
    var couponList: MutableList<AdCouponEntity>? = couponList

    // These four view fields are overwritten on every convert, so they only point at the views of
    // the most recently bound row.
    @JvmField
    var nameView: TextView? = null
    @JvmField
    var timeView: TextView? = null
    @JvmField
    var valueView: TextView? = null
    @JvmField
    var valueDescView: TextView? = null

    override fun convert(holder: SimpleViewHolder?, headCount: Int, i: Int, innerItem: AdCouponEntity?) {
        // Probe check: report for known modes, otherwise drop the probe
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
        // Items are read by the raw index i, not offset by headCount; when getItemOrNull gives
        // null, the row's views are left untouched.
        val entity = AppCommonUtils.getItemOrNull(couponList, i)
        if (entity != null) {
            nameView = holder!!.findView(R.id.tv_name)
            timeView = holder.findView(R.id.tv_time)
            valueView = holder.findView(R.id.tv_value)
            valueDescView = holder.findView(R.id.tv_value_desc)

            ViewUtils2.setTextOrEmpty(nameView, entity.couponName)
            val dayText = AppCommonUtils.getStringFormat(
                R.string.ads_new_valid_days,
                AppCommonUtils.toStringOrEmpty(entity.expiryDay)
            )
            ViewUtils2.setTextOrEmpty(timeView, dayText)

            val vv: TextView? = valueView
            val vvd: TextView? = valueDescView
            // Type 1 shows a discount value with the R.string.discount unit and a highest-money
            // note with that amount highlighted. Types 2 and 3 show a money amount with the
            // R.string.yuan unit; 2 uses fixed text with no highlight, and 3 highlights
            // conditionMoneyDesc. Any other type throws IllegalStateException.
            when (entity.couponType) {
                1 -> {
                    bindMoneyParts(vv, entity.discountParts, AppCommonUtils.getStringRes(R.string.discount))
                    val moneyDesc = entity.highestMoneyDesc
                    val desc = AppCommonUtils.getStringFormat(R.string.most_user_fee_by_coupons, moneyDesc)
                    bindDescription(vvd, desc, moneyDesc)
                }
                2 -> {
                    bindMoneyParts(vv, entity.couponMoneyParts, AppCommonUtils.getStringRes(R.string.yuan))
                    bindDescription(vvd, AppCommonUtils.getStringRes(R.string.limit_coupon), null)
                }
                3 -> {
                    bindMoneyParts(vv, entity.couponMoneyParts, AppCommonUtils.getStringRes(R.string.yuan))
                    val desc = entity.conditionMoneyDesc
                    bindDescription(vvd, AppCommonUtils.getStringFormat(R.string.highest_limit_coupon, desc), desc)
                }
                else -> throw java.lang.IllegalStateException("Unexpected value: " + entity.couponType)
            }

            // For three rows: row 0 gets top 0 and bottom 0, row 1 top dp_8 and bottom 0, row 2
            // top dp_8 and bottom dp_12. A single row gets top 0 and bottom dp_12.
            var topMargin = AppCommonUtils.getDimension(R.dimen.dp_8)
            var bottomMargin = 0
            if (i == 0) {
                topMargin = 0
            }
            if (i == AppCommonUtils.sizeOrZero(couponList) - 1) {
                bottomMargin = AppCommonUtils.getDimension(R.dimen.dp_12)
            }
            ViewUtils2.setVerticalMargins(holder.itemView, topMargin, bottomMargin)
        }
    }

    override fun getItemCount(): Int {
        return AppCommonUtils.sizeOrZero(couponList)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * @description 优惠券value展示
     */
    fun bindMoneyParts(v: TextView?, valueParts: Array<String?>?, unitText: String?) {
        // valueParts must be non-null with at least two entries or this throws. An empty first
        // part is shown as "0", and an empty second part adds no decimal segment.
        val integralPart = if (AppCommonUtils.isEmptyString(valueParts!![0])) {
            "0"
        } else {
            valueParts[0]!!
        }

        var decimalPart = ""
        if (AppCommonUtils.isNotEmptyString(valueParts[1])) {
            decimalPart = CommonHelper.buildPair("", ".").append(valueParts[1]).toString()
        }

        // unitText is force-unwrapped, so a null unit throws.
        val text = CommonHelper.concatFourStrings(integralPart, decimalPart, " ", unitText!!)
        val sb = SpanBuilder(text)
        // Every character starts at size 12; then the integral text is enlarged to 28 and the
        // decimal text made bold.
        sb.sizeAll(12f, true)
        sb.sizeStrings(28, true, integralPart)
        sb.boldStrings(decimalPart)
        sb.applyTo(v)
    }

    /**
     * @description 优惠券descripiton展示
     */
    fun bindDescription(v: TextView?, desc: String?, highlight: String?) {
        val sb = SpanBuilder(desc)
        // Occurrences of highlight get the color resource; type 2 passes null here.
        sb.colorStrings(AppCommonUtils.getAppColor(R.color.color_FF1D1D), highlight)
        sb.applyTo(v)
    }

    enum class ITEM_TYPE {
        ITEM_COMMON,
        ITEM_T_COIN,
    }
}
