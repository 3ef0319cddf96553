/*
 * A RelativeLayout that routes its measure specs through a FlexLayoutHelper. Both constructors
 * create the helper through initHelper, using the inflating AttributeSet. onMeasure lets the
 * helper adjust a width/height array in place, then passes the adjusted values to RelativeLayout,
 * which measures its children against them.
 */
package com.briletia.passenger.business.view.flex

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.ui.listener.flex.FlexLayoutHelper
import guard.PendingRequestHolder

/**
 * @className FlexRelativeLayout
 */
open class FlexRelativeLayout : RelativeLayout {
    /**
     * A public field, so Java code can reach it without a getter.
     */
    @JvmField
    var flexHelper: FlexLayoutHelper? = null

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        initHelper(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(
        context,
        attrs,
        defStyleAttr
    ) {
        initHelper(context, attrs)
    }

    /**
     * Replaces any existing helper, so a second call discards whatever was set on the first one.
     */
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
        // Width sits at index 0 and height at index 1. super.onMeasure reads the helper's results
        // back from this same array.
        val measureSpecs = intArrayOf(widthMeasureSpec, heightMeasureSpec)
        if (flexHelper != null) {
            flexHelper!!.measure(measureSpecs)
        }
        super.onMeasure(measureSpecs[0], measureSpecs[1])
    }
}
