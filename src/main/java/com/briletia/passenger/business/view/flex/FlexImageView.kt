/*
 * An AppCompatImageView whose measure specs pass through a FlexLayoutHelper before ImageView
 * measures. initHelper builds the helper from the XML attributes and then copies into it any
 * maximum width or height the ImageView already holds. onMeasure hands the helper a width/height
 * array it may change, then measures with whatever the array holds afterward.
 */
package com.briletia.passenger.business.view.flex

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.appcompat.widget.AppCompatImageView
import app.ui.listener.flex.FlexLayoutHelper
import guard.PendingRequestHolder

/**
 * @className FlexImageView
 */
open class FlexImageView:AppCompatImageView {

    @JvmField
    var flexHelper: FlexLayoutHelper? = null
    constructor(@NonNull context: Context, @Nullable attrs: AttributeSet?) : super(context, attrs) {
        initHelper(context, attrs)
    }
    constructor(@NonNull context: Context, @Nullable attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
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
        //同步ImageView原有的宽高限制
        val maxWidth = getMaxWidth();
        val maxHeight = getMaxHeight();
        if (maxWidth != Integer.MAX_VALUE) {
            flexHelper!!.maxWidth = maxWidth.toFloat()
        }
        if (maxHeight != Integer.MAX_VALUE) {
            flexHelper!!.maxHeight = maxHeight.toFloat()
        }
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
        // Slot 0 carries the width and slot 1 the height, both into and out of the helper.
        val measureSpecs = intArrayOf(widthMeasureSpec, heightMeasureSpec)
        if (flexHelper != null) {
            flexHelper!!.measure(measureSpecs)
        }
        super.onMeasure(measureSpecs[0], measureSpecs[1])
    }
}
