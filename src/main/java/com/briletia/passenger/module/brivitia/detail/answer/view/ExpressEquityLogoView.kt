/*
 * Shows one of two logo states for an equity badge: either a single must-arrive icon, or an equity
 * icon with a text label. The constructor inflates the layout into this frame and binds four child
 * views. setLogoContent then switches which of them are visible.
 */
package com.briletia.passenger.module.brivitia.detail.answer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.briletia.passenger.module.brivitia.R

import guard.GuardState

class ExpressEquityLogoView : FrameLayout {

    lateinit var bgLogoView: View

    lateinit var logoEquityText: TextView

    lateinit var logoEquityIcon: ImageView

    lateinit var mustLogoIcon: ImageView


    /**
     * Delegates with defStyleAttr 0, so no default style attribute is applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // guard check: report for a known mode, otherwise drop the reporter
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // Passing this as the root attaches the inflated layout to the frame. The returned view is
        // therefore this frame, and the lookups below search its children.
        val view = LayoutInflater.from(context).inflate(R.layout.view_express_equity, this)
        bgLogoView = view.findViewById(R.id.v_bg_logo_equity)
        logoEquityText = view.findViewById(R.id.tv_logo_equity)
        logoEquityIcon = view.findViewById(R.id.iv_logo_equity)
        mustLogoIcon = view.findViewById(R.id.iv_logo_must)
    }

    /**
     * A must-arrive equity shows the must-arrive logo; any other shows the equity logo with its
     * business label.
     */
    fun setLogoContent(isMustArrive: Boolean, bizLabel: String?) {
        // The must-arrive icon is always in the opposite state to the equity icon and label, so
        // exactly one logo shows.
        mustLogoIcon.visibility = if (isMustArrive) View.VISIBLE else View.GONE
        logoEquityIcon.visibility = if (isMustArrive) View.GONE else View.VISIBLE
        logoEquityText.visibility = if (isMustArrive) View.GONE else View.VISIBLE
        // A null label clears the text instead of leaving an old one. The text is set even while
        // the label is hidden.
        logoEquityText.text = bizLabel ?: ""
    }
}
