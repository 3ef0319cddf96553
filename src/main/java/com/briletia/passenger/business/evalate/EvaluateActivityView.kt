/*
 * Builds a vertical container that inflates the activity-evaluation layout into itself and
 * attaches an EvaluateActivityAdapter to its list. All setup runs in the three-argument
 * constructor, which the two-argument form reaches with a style of 0.
 */
package com.briletia.passenger.business.evalate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.evaluate.adapter.EvaluateActivityAdapter
import com.briletia.componentbusiness.R
import guard.GuardState

class EvaluateActivityView : LinearLayout {
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: EvaluateActivityAdapter

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // When a GuardState monitor is set, a mode of "0" to "4" reports arrayOf(1) to it, and any
        // other mode clears the monitor under GuardState.lock. The layout is built either way.
        if (GuardState.monitor != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.monitor.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.monitor = null
                }
            }
        }
        // With this as the root, inflate attaches the layout and returns this view, so
        // findViewById searches the newly added children.
        recyclerView =
            LayoutInflater.from(context).inflate(R.layout.business_evaluate_activity, this)
                .findViewById<View>(R.id.recy_view_activity) as RecyclerView
        adapter = EvaluateActivityAdapter(context)
        recyclerView.setAdapter(adapter)
    }
}
