/*
 * A constraint layout that inflates view_guide_tips into itself and shows a spot's point name in
 * the title TextView that it keeps.
 */
package com.briletia.passenger.module.brivitia.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.briletia.passenger.map.entity.CustomSpot
import com.briletia.passenger.module.brivitia.R
import guard.GuardState

class GuideTipsView : ConstraintLayout {
    /**
     * Assigned in the three-argument constructor, which the two-argument one delegates to, so it
     * is set before setSpot can run.
     */
    lateinit var titleView: TextView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Passing this as root attaches the inflated layout to this view, and findViewById then
        // searches the returned root.
        titleView = LayoutInflater.from(context).inflate(R.layout.view_guide_tips, this).findViewById<TextView>(R.id.tv_guide_title)
    }

    fun setSpot(spot: CustomSpot) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        titleView.setText(spot.pointName)
    }
}
