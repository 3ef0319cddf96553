/*
 * A LinearLayout that measures through a FlexLayoutHelper created from its XML attributes. Each
 * constructor calls initHelper after LinearLayout's own setup. On every measure pass the parent's
 * specs go into a two-element array, the helper may rewrite it, and LinearLayout then measures its
 * children with the rewritten specs.
 */
package com.briletia.passenger.business.view.flex

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ui.listener.flex.FlexLayoutHelper
import guard.PendingRequestHolder

/**
 * @className FlexLinearLayout
 */
open class FlexLinearLayout : LinearLayout {
    /**
     * Null only until initHelper runs, or if a caller clears it. onMeasure checks for null on each
     * pass.
     */
    @JvmField
    var flexHelper: FlexLayoutHelper? = null

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initHelper(context, attrs)
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        initHelper(context, attrs)
    }


    fun initHelper(context: Context, attrs: AttributeSet?) {
        // Known modes forward to the pending request, any other mode drops it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        flexHelper = FlexLayoutHelper(context, attrs)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Known modes forward to the pending request, any other mode drops it
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
        // For example, if the helper replaces slot 0 with an EXACTLY spec, LinearLayout lays out
        // its children against that width instead of the parent's.
        val measureSpecs = intArrayOf(widthMeasureSpec, heightMeasureSpec)
        if (flexHelper != null) {
            flexHelper!!.measure(measureSpecs)
        }
        super.onMeasure(measureSpecs[0], measureSpecs[1])
    }
}
