/*
 * A FrameLayout that lets a FlexLayoutHelper adjust the measure specs before FrameLayout measures
 * itself and its children. Either constructor creates the helper from its XML attributes. The
 * AttributeSet flows from the constructor into the helper; then, on each measure pass, the
 * parent's specs flow through helper.measure into super.onMeasure.
 */
package com.briletia.passenger.business.view.flex

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.ui.listener.flex.FlexLayoutHelper
import guard.PendingRequestHolder

/**
 * @className FlexFrameLayout
 */
open class FlexFrameLayout : FrameLayout {
    @JvmField
    var flexHelper: FlexLayoutHelper? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initHelper(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
        defStyleAttr
    ) {
        initHelper(context, attrs)
    }

    /**
     * Runs inside construction, after FrameLayout's constructor has finished, so the helper exists
     * before the first measure pass.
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
        // The helper edits this two-slot array in place, with width at 0 and height at 1. With no
        // helper, the specs reach super.onMeasure as given.
        val measureSpecs = intArrayOf(widthMeasureSpec, heightMeasureSpec)
        if (flexHelper != null) {
            flexHelper!!.measure(measureSpecs)
        }
        super.onMeasure(measureSpecs[0], measureSpecs[1])
    }
}
