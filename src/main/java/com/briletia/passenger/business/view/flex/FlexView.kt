/*
 * A plain View whose size comes from measure specs passed through a FlexLayoutHelper. Both
 * constructors call initHelper, which builds the helper from the XML attributes. Each onMeasure
 * packs the width and height specs into an array, lets the helper change it, and hands the results
 * to View.onMeasure, which sets the measured size.
 */
package com.briletia.passenger.business.view.flex

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Nullable
import app.ui.listener.flex.FlexLayoutHelper
import guard.PendingRequestHolder

/**
 * @className FlexView
 */
open class FlexView:View {
    @JvmField
    var flexHelper: FlexLayoutHelper? = null
    constructor(context: Context, @Nullable attrs: AttributeSet?) : super(context, attrs) {
        initHelper(context, attrs)
    }
    constructor(context: Context, @Nullable attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initHelper(context, attrs)
    }

    /**
     * Builds a new helper on every call, and each constructor calls it once.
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
        // Width goes in slot 0 and height in slot 1. With a null helper, both pass through
        // unchanged.
        val measureSpecs = intArrayOf(widthMeasureSpec, heightMeasureSpec)
        if (flexHelper != null) {
            flexHelper!!.measure(measureSpecs)
        }
        super.onMeasure(measureSpecs[0], measureSpecs[1])
    }
}
