/*
 * Hosts the fee breakdown as a vertical RecyclerView fed by CashierAdapter2, plus a separate more
 * view. All setup happens in the constructor. After that, callers work with the public feeAdapter,
 * recyclerView and moreView directly, because no fee data is loaded here.
 */
package com.briletia.passenger.pay.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pay.cashier.adapter.CashierAdapter2
import com.briletia.passenger.pay.R
import guard.GuardState

/**
 * 费用说明
 */
class PayFeeListView : FrameLayout {
    private lateinit var context: Context
    lateinit var recyclerView: RecyclerView
    lateinit var moreView: View
    lateinit var feeAdapter: CashierAdapter2

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.context = context
        notifyGuard()
        LayoutInflater.from(context).inflate(R.layout.pay_feel_list_view, this)
        recyclerView = findViewById(R.id.cashier_detail_list_view)
        // moreView is only looked up here, so the caller must set any click handling or
        // visibility.
        moreView = findViewById(R.id.tv_fee_more)
        notifyGuard()
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        feeAdapter = CashierAdapter2(context)
        recyclerView.apply {
            // With nested scrolling off, the list does not scroll on its own inside a scrolling
            // parent, and scroll gestures go to that parent.
            isNestedScrollingEnabled = false
            this.layoutManager = layoutManager
            adapter = feeAdapter
        }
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

}
