/*
 * An AppCompatTextView whose measuring is adjusted by a FlexLayoutHelper built from its XML
 * attributes. Both constructors run initHelper after the text view has applied its attributes.
 * onMeasure then lets the helper rewrite the width and height specs, held together in one array,
 * before AppCompatTextView measures the text with them.
 */
package com.briletia.passenger.business.view.flex

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.appcompat.widget.AppCompatTextView
import app.ui.listener.flex.FlexLayoutHelper
import guard.PendingRequestHolder

/**
 * @className FlexTextView
 */
open class FlexTextView:AppCompatTextView {

    /**
     * Stays null only if initHelper is skipped or a caller clears it. In that case, measuring uses
     * the parent's specs as given.
     */
    @JvmField
    var flexHelper: FlexLayoutHelper? = null
    constructor(
            @NonNull context: Context,
            @Nullable attrs: AttributeSet?
    ) : super(context, attrs) {
        initHelper(context, attrs)
    }
    constructor(
            @NonNull context: Context,
            @Nullable attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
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
        // The helper works on this array in place: slot 0 is width, slot 1 is height, and
        // super.onMeasure reads both back.
        val measureSpecs = intArrayOf(widthMeasureSpec, heightMeasureSpec)
        if (flexHelper != null) {
            flexHelper!!.measure(measureSpecs)
        }
        super.onMeasure(measureSpecs[0], measureSpecs[1])
    }
}
