/*
 * An image view whose height follows its width through a ratio attribute read once at
 * construction. onMeasure rewrites the height spec only when the width is exact and ratio is
 * positive, then lets AppCompatImageView measure as usual.
 */
package com.briletia.passenger.baselib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.briletia.componentbusiness.R
import guard.GuardState

open class RatioImageView : AppCompatImageView {

    /**
     * ratio is width divided by height; the default 0 turns the height rule off.
     */
    @JvmField
    var ratio: Float = 0f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Probe hook: report for known modes, otherwise detach the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        val ta = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)
        ratio = ta.getFloat(R.styleable.RatioImageView_ratio, 0f)
        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Probe hook: report for known modes, otherwise detach the probe
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.probe = null }
            }
        }
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)

        // An exact width of 300 px with ratio 1.5 gives 300 / 1.5 + 0.5 = 200.5, truncated to 200,
        // so adding 0.5 rounds to the nearest pixel. A wrap_content or at-most width leaves both
        // specs as passed in.
        if (widthMode == View.MeasureSpec.EXACTLY && ratio > 0) {
            // Height follows the exact width divided by the aspect ratio
            val height = (widthSize / ratio + 0.5f).toInt()
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
