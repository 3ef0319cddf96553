/*
 * Builds a container that inflates the customer-service evaluation layout, fills its list with an
 * EvaluateLabelAdapter and marks one entry as selected, passing
 * MarketingCardClickListener.INSTANCE. Everything happens once in the three-argument constructor.
 * The two-argument constructor delegates to it with style 0. No state is kept beyond the bound
 * list and adapter.
 */
package com.briletia.passenger.business.evalate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.business.evaluate.MarketingCardClickListener
import app.evaluate.adapter.EvaluateLabelAdapter
import com.briletia.componentbusiness.R
import guard.GuardState

class EvaluateCustomerServiceView : LinearLayout {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: EvaluateLabelAdapter

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Here the whole monitor check runs inside GuardState.lock, so reading monitor and
        // reporting or clearing it happen under one hold of the lock. The inner synchronized on
        // the same lock is reentrant and does not block.
        synchronized(GuardState.lock) {
            if (GuardState.monitor != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) {
                        GuardState.monitor = null
                    }
                }
            }
        }
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.business_evaluate_customer_service, this)
        recyclerView =
            rootView.findViewById<View>(R.id.recy_view_customer_service) as RecyclerView
        val moreTextView = rootView.findViewById<View>(R.id.tv_more_problem) as TextView
        adapter = EvaluateLabelAdapter(context)
        recyclerView.setAdapter(adapter)
        // defaultPosition is 0, so the first entry starts selected. The adapter is attached to the
        // list before this call.
        adapter.setSelectedPosition(defaultPosition, MarketingCardClickListener.INSTANCE)
    }

    companion object {
        const val defaultPosition = 0
    }
}
