/*
 * Shows the screen that follows a payment attempt: a status line, a status image and a bottom bar
 * holding the finish and repay buttons. Callers move it through showQuerying, showQueryWaiting and
 * showSuccess. Each of these rewrites the status text and the visibility of the bottom bar, and
 * the last two load their image through Glide. The buttons respond only through the listeners
 * passed to the two setters.
 */
package com.briletia.passenger.pay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.glide.request.DrawableTarget
import com.briletia.passenger.pay.R
import com.bumptech.glide.Glide
import guard.GuardState

/**
 * 发起支付后的状态页面
 *
 */
class PayStateQueryView : RelativeLayout {

    private lateinit var statusText: TextView
    private lateinit var statusImage: ImageView
    private lateinit var bottomView: View
    private lateinit var finishPayButton: TextView
    private lateinit var repayButton: TextView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        0
    ) {
        notifyGuard()
        LayoutInflater.from(context).inflate(R.layout.pay_order_pay_state_query, this)
        statusImage = findViewById(R.id.iv_paystats_loading)
        statusText = findViewById(R.id.tv_paystatus_text)
        finishPayButton = findViewById(R.id.tv_finishpay)
        repayButton = findViewById(R.id.tv_repay)
        bottomView = findViewById(R.id.ll_bottom)
        // INVISIBLE, unlike GONE, keeps the bottom bar's space, so showing it later does not shift
        // the layout.
        bottomView.visibility = View.INVISIBLE
    }

    /**
     * Passes a value to the shared guard callback, or clears the callback when the mode is not recognised.
     */
    private fun notifyGuard() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.onValues(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
    }


    fun showQuerying() {
        notifyGuard()
        statusText.text = "支付结果查询中…"
        // Only this step shows the bottom bar, and it leaves the status image as it was.
        bottomView.visibility = View.VISIBLE
    }

    fun showQueryWaiting() {
        notifyGuard()
        statusText.text = "支付结果查询中，请耐心等待…"
        bottomView.visibility = View.INVISIBLE
        // Glide loads the drawable using the view's context, and a later load into the same
        // ImageView replaces this one.
        Glide.with(context)
            .load(R.drawable.pay_loading_status_check)
            .into(statusImage)
    }

    fun showSuccess() {
        notifyGuard()
        statusText.text = "支付成功！"
        // asGif makes Glide decode the success drawable as an animated GIF. The result goes to a
        // DrawableTarget rather than straight into the view.
        val builder = Glide.with(context).asGif()
            .load(R.drawable.pay_check_status_success)
        builder.into(DrawableTarget(statusImage, 1))

        bottomView.visibility = View.INVISIBLE
    }
    
    /**
     * Passing null removes the handler. The same holds for the repay setter.
     */
    fun setFinishpayClickListener(listener: OnClickListener?) {
        finishPayButton.setOnClickListener(listener)
    }

    fun setRepayClickListener(listener: OnClickListener?) {
        repayButton.setOnClickListener(listener)
    }
}
