/*
 * Shows a bottom sheet that recommends another product line for an order. It reads an
 * AnswerRecommendEntity parcelled under "data" in the arguments and fills the coupon block, price
 * texts, appended-car list, logo and tips from it. It records a tracking event when a discount is
 * shown and another on every dismiss. The entity is assigned only in onViewCreated, and the coupon
 * visibility there and the dismiss event both depend on hasRecommendDiscount, which reads it.
 * Every hook here and hasRecommendDiscount first run the same GuardState check: report arrayOf(1)
 * for modes "0" to "4", otherwise clear the callback while holding GuardState.lock.
 */
package app.dialog.cancel

import app.util2.createTextBundle
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import f.j.init.AppContext
import app.callback.ResultCallback
import app.callback2.DraggableBottomSheet
import app.brivitia.fare.adapter.AnswerRecommendAdapter
import guard.GuardState
import app.order.ring.RoundCornerTransform
import app.util2.PassengerUtils
import com.alibaba.android.arouter.utils.TextUtils
import com.android.track.sdk.TrackDataAPI
import com.bumptech.glide.Glide
import com.briletia.aui.display.loading.T3LoadingButton
import com.briletia.passenger.module.brivitia.R
import com.briletia.passenger.module.brivitia.data.AnswerRecommendEntity
import com.briletia.passenger.module.brivitia.view.PercentageImageView

class AnswerRecommendDialog : DraggableBottomSheet() {
    var answerAdapter: ResultCallback<AnswerRecommendEntity>? = null
    private lateinit var couponLayout: ConstraintLayout
    private lateinit var placeholderView: View
    private lateinit var couponText: TextView
    private lateinit var couponTitleText: TextView
    private lateinit var recommendTitleText: TextView
    private lateinit var recommendSubTitleText: TextView
    private lateinit var originPriceText: TextView
    private lateinit var callingCarList: RecyclerView
    private lateinit var logoImage:PercentageImageView
    private lateinit var tipsText: TextView
    private lateinit var appendButton: T3LoadingButton
    /**
     * Assigned only in onViewCreated, and only when the arguments carry a "data" parcelable.
     * Reading it before then throws UninitializedPropertyAccessException, which is why onDismiss
     * checks isInitialized first.
     */
    lateinit var recommendEntity: AnswerRecommendEntity

    /**
     * Hook asked by DraggableBottomSheet; this sheet always answers true.
     */
    override fun isTransparentBackground(): Boolean {
        // While the guard mode is active the guard callback is notified, otherwise it is cleared
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        return true
    }

    /**
     * Always false, so this sheet declines dragging in its base class.
     */
    override fun isDraggable(): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        return false
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // The view is inflated without attaching it to container, because the fragment attaches
        // the returned view itself.
        return inflater.inflate(R.layout.dialog_answer_recommend, container, false)
    }

    /**
     * Sends event 0199.016.007.003 with "1" when a discount was on offer and "2" otherwise. This
     * includes a sheet that closed before any entity was assigned.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onDismiss(dialog)
        // hasRecommendDiscount reads the lateinit recommendEntity, so it is consulted only once
        // recommendEntity has been assigned.
        TrackDataAPI.instance().track("02", "0199.016.007.003", if (::recommendEntity.isInitialized && hasRecommendDiscount()) "1" else "2")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onViewCreated(view, savedInstanceState)
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val closeButton = view.findViewById<ImageView>(R.id.iv_close)
        couponLayout = view.findViewById(R.id.cl_coupon)
        placeholderView = view.findViewById(R.id.v_placeholder)
        couponText = view.findViewById(R.id.tv_coupon)
        couponTitleText = view.findViewById(R.id.tv_coupon_title)
        val couponContentText = view.findViewById<TextView>(R.id.tv_coupon_content)
        recommendTitleText = view.findViewById(R.id.tv_recommend_title)
        recommendSubTitleText = view.findViewById(R.id.tv_recommend_sub_title)
        originPriceText = view.findViewById(R.id.tv_origin_price)
        callingCarList = view.findViewById(R.id.rv_calling_car)
        logoImage = view.findViewById(R.id.piv_logo)
        tipsText = view.findViewById(R.id.tv_tips)
        appendButton = view.findViewById(R.id.btn_append_car_type)
        // The close icon and the append button each get their own AnswerDialogClickListener
        // holding this dialog.
        closeButton.setOnClickListener(AnswerDialogClickListener(this))
        appendButton.setOnClickListener(AnswerDialogClickListener(this))
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // With no arguments the sheet dismisses itself. With arguments but no "data" parcelable
        // the let block is skipped, the views keep their layout defaults and recommendEntity stays
        // unassigned.
        if (arguments == null) {
            dismiss()
        } else {
            arguments?.getParcelable<AnswerRecommendEntity>("data")?.let {
                recommendEntity = it
                // Example: a discount fare of "5" shows the coupon block and its placeholder and
                // records event 0199.016.007.001. A fare of null, "" or "0" hides both and records
                // nothing.
                if (!hasRecommendDiscount()) {
                    couponLayout.visibility = View.GONE
                    placeholderView.visibility = View.GONE
                } else {
                    couponLayout.visibility = View.VISIBLE
                    placeholderView.visibility = View.VISIBLE
                    TrackDataAPI.instance().track("01", "0199.016.007.001")
                }
                // The coupon amount text is built even when the block is hidden, so the hidden
                // block still holds the current value.
                val couponBuilder = PassengerUtils.createTextBundle(recommendEntity.recommendCouponDiscountFare)
                couponBuilder.appendText(getString(R.string.yuan))
                couponBuilder.sizeDp(14, AppContext.get())
                couponBuilder.applyTo(couponText)
                couponTitleText.text = getString(R.string.answer_recommend_coupon_title, recommendEntity.recommendProductLineName)
                recommendTitleText.text = recommendEntity.recommendMsg
                // The subtitle is the product line name, the estimate label and the order fare.
                // Colour, 24dp size and bold are requested after the fare and before the final
                // yuan text, so keep that order when editing.
                val subTitleBuilder = PassengerUtils.createTextBundle(recommendEntity.recommendProductLineName)
                subTitleBuilder.appendText(getString(R.string.answer_cost_estimate))
                subTitleBuilder.appendText(recommendEntity.recommendOrderFare)
                subTitleBuilder.color(ContextCompat.getColor(AppContext.get(), R.color.color_ff8533))
                subTitleBuilder.sizeDp(24, context!!)
                subTitleBuilder.bold()
                subTitleBuilder.appendText(getString(R.string.yuan))
                subTitleBuilder.applyTo(recommendSubTitleText)
                // Strike-through is added to the existing paint flags, keeping anti-alias.
                originPriceText.paint.flags = originPriceText.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                originPriceText.text = getString(R.string.enterprise_money, recommendEntity.orderFareBeforeCoupon)
                // 呼叫车型视图
                val answerRecommendAdapter = AnswerRecommendAdapter(context!!, recommendEntity.appendCar)
                callingCarList.layoutManager = LinearLayoutManager(context)
                callingCarList.adapter = answerRecommendAdapter
                // Glide ties the load to this fragment's lifecycle. The placeholder drawable shows
                // until recommendIconUrl has loaded.
                Glide.with(this)
                    .load(recommendEntity.recommendIconUrl)
                    .transform(RoundCornerTransform(4))
                    .placeholder(R.drawable.bg_recommend_answer_logo)
                    .into(logoImage)
                tipsText.setText(recommendEntity.tipMsg)
            }
        }
    }

    fun hasRecommendDiscount(): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        return if (TextUtils.isEmpty(recommendEntity.recommendCouponDiscountFare)) {
            false
        } else {
            // The isEmpty check above has already ruled out null, so the !! cannot fail here.
            recommendEntity.recommendCouponDiscountFare!!.toDouble() > 0.0
        }
    }

}
