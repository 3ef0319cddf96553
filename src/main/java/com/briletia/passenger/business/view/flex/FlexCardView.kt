/*
 * A CardView whose measuring passes through a FlexLayoutHelper built from the same XML attributes.
 * Both constructors call initHelper to create the helper. onMeasure then packs the width and
 * height specs into an array, lets the helper change that array in place, and gives the resulting
 * entries to CardView's own measuring.
 */
package com.briletia.passenger.business.view.flex

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.cardview.widget.CardView
import app.ui.listener.flex.FlexLayoutHelper
import guard.PendingRequestHolder

/**
 * @className FlexCardView
 */
 open class FlexCardView:CardView {
    /**
     * Public, so callers can replace it. While it is null, onMeasure passes the incoming specs
     * through unchanged.
     */
    @JvmField
    var flexHelper: FlexLayoutHelper? = null
    constructor(@NonNull context: Context, @Nullable attrs: AttributeSet?) : super(context, attrs) {
        initHelper(context, attrs)
    }
    constructor(@NonNull context: Context, @Nullable attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initHelper(context, attrs)
    }

    /**
     * Running this again builds a fresh helper and drops the old one.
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
        // Index 0 is the width spec and index 1 is the height spec. Whatever the helper leaves
        // there is what super.onMeasure receives.
        val measureSpecs = intArrayOf(widthMeasureSpec, heightMeasureSpec)
        if (flexHelper != null) {
            flexHelper!!.measure(measureSpecs)
        }
        super.onMeasure(measureSpecs[0], measureSpecs[1])
    }
}
