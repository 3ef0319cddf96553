/*
 * Renders one newcomer coupon as a single styled line of text next to a type icon, in a view of
 * fixed height. The constructor inflates layout_newcomer_coupons and looks up the text and icon
 * views, so setValue works only on a fully constructed view. setValue picks a label, an icon and
 * an amount by coupon type, splits the amount into integer and decimal parts, and builds bold,
 * colored spans into contentView. onMeasure then forces the height to 132dp whatever the parent
 * asks for.
 */
package com.briletia.passenger.business.ads.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.briletia.componentbusiness.R
import com.briletia.passenger.business.entity.AdCouponEntity
import guard.GuardState
import f.j.init.AppContext
import app.common.ScreenUtils2
import app.util2.PassengerUtils
import app.util2.createTextBundle
import app.util2.formatIntegerPart
import app.util2.formatDecimalPart

/**
 * 新人优惠卷
 */
class NewcomerCouponsView : FrameLayout {
    lateinit var contentView: TextView
    lateinit var typeIconView: ImageView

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
        inflate(context, R.layout.layout_newcomer_coupons, this)
        contentView = findViewById(R.id.tv_content)
        typeIconView = findViewById(R.id.iv_type)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is always defaultHeight regardless of heightMeasureSpec, while the width is taken
        // from widthMeasureSpec as given.
        setMeasuredDimension(widthMeasureSpec, defaultHeight)
    }

    fun setValue(couponEntity: AdCouponEntity?) {
        // A null coupon leaves the previous text and icon in place.
        if (couponEntity == null) {
            return
        }
        val type: String
        val mainText: String?
        val subText: String?
        if (couponEntity.couponType == 1) {
            type = context.getString(R.string.height_discount)
            typeIconView.setImageResource(R.drawable.icon_discount_coupon)
            mainText = PassengerUtils.formatIntegerPart(couponEntity.highestMoney)
            subText = PassengerUtils.formatDecimalPart(couponEntity.highestMoney)
        } else if (couponEntity.couponType == 3) {
            type = context.getString(R.string.height_discount)
            typeIconView.setImageResource(R.drawable.icon_full_reduction_coupon)
            mainText = PassengerUtils.formatIntegerPart(couponEntity.couponMoney)
            subText = PassengerUtils.formatDecimalPart(couponEntity.couponMoney)
        } else {
            type = context.getString(R.string.reduction)
            typeIconView.setImageResource(R.drawable.icon_reduced_coupon)
            mainText = PassengerUtils.formatIntegerPart(couponEntity.couponMoney)
            subText = PassengerUtils.formatDecimalPart(couponEntity.couponMoney)
        }
        // The larger 64dp size is used only when subText is null or empty, and 48dp whenever a
        // decimal part is present.
        val subTextSize = if (TextUtils.isEmpty(subText)) {
            64
        } else {
            48
        }
        // Segments are appended in the order label, integer part, decimal part, unit, with the
        // space after the label and before the unit added here.
        val builder = PassengerUtils.createTextBundle("$type ")
            .bold()
            .appendText(mainText)
            .bold()
            .color(ContextCompat.getColor(context, R.color.color_ff8533))
            .sizeDp(subTextSize, context)
            .appendText(subText)
            .bold()
            .color(ContextCompat.getColor(context, R.color.color_ff8533))
            .appendText(" ${context.getString(R.string.yuan)}")
            .bold()
        builder.applyTo(contentView)
    }

    companion object {
        /**
         * Computed from AppContext when the companion is first initialised, so AppContext must be
         * ready before the class is first used.
         */
        @JvmField
        val defaultHeight: Int =
            ScreenUtils2.dpToPx(AppContext.getContext(), 132f)
    }
}
