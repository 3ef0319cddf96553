/*
 * Reads ratio, size caps and an enabled flag from the FlexStyle attributes, and uses them to
 * rewrite a [widthSpec, heightSpec] array in place. A view passes its two specs to measure() and
 * measures with the rewritten pair when it returns true. The width is examined first. The side it
 * settles on is capped to its maximum, and the other side is derived from the ratio as an EXACTLY
 * spec.
 */
package app.ui.listener.flex

import android.content.Context
import android.util.AttributeSet
import android.view.View.MeasureSpec
import com.briletia.componentbusiness.R
import guard.GuardState

/**
 * 按宽高比与最大宽高调整测量规格
 */
open class FlexLayoutHelper(context: Context?, attrs: AttributeSet?) {
    /**
     * Int.MAX_VALUE as a Float means "no cap". measure() treats a side as capped only when its
     * maximum is below this.
     */
    var maxWidth: Float = Int.MAX_VALUE.toFloat()
    var maxHeight: Float = Int.MAX_VALUE.toFloat()
    /**
     * When false, measure() leaves the array untouched and returns false.
     */
    var enabled: Boolean = true
    /**
     * Width divided by height. A value of 0 or less means no ratio, so only the caps can change
     * the specs.
     */
    var ratio: Float = 0f

    init {
        // When the helper is built without a context or attributes, the defaults above stay in
        // force.
        if (context != null && attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlexStyle)

            val widthWeight =
                typedArray.getDimension(R.styleable.FlexStyle_flexWidthWeight, 0f)
            val heightWeight =
                typedArray.getDimension(R.styleable.FlexStyle_flexHeightWeight, 0f)
            var ratioValue =
                typedArray.getFloat(R.styleable.FlexStyle_flexRatio, 0f)
            maxWidth =
                typedArray.getDimension(R.styleable.FlexStyle_flexMaxWidth, Int.MAX_VALUE.toFloat())
            maxHeight =
                typedArray.getDimension(R.styleable.FlexStyle_flexMaxHeight, Int.MAX_VALUE.toFloat())
            enabled = typedArray.getBoolean(R.styleable.FlexStyle_flexEnabled, true)
            // An explicit positive flexRatio wins. Otherwise both weights must be positive. They
            // are read as dimensions, but both are scaled alike, so only their quotient matters:
            // 16 and 9 give 1.777.
            if (ratioValue <= 0f && widthWeight > 0f && heightWeight > 0f) {
                ratioValue = widthWeight / heightWeight
            }
            this.ratio = ratioValue
            // The TypedArray goes back to the framework here and must not be read afterwards.
            typedArray.recycle()
        }
    }

    open fun measure(measureSpecs: IntArray): Boolean {
        val guardCallback = GuardState.callback
        if (guardCallback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> {
                    guardCallback.onGuard(arrayOf(1))
                }
                else -> {
                    synchronized(GuardState.lock) {
                        GuardState.callback = null
                    }
                }
            }
        }

        // With no pair of specs to rewrite, false tells the caller to keep its own measuring.
        if (!enabled || measureSpecs.size < 2) {
            return false
        }

        var widthSpec = measureSpecs[0]
        var heightSpec = measureSpecs[1]

        val widthMode = MeasureSpec.getMode(widthSpec)
        val heightMode = MeasureSpec.getMode(heightSpec)
        var widthValue = MeasureSpec.getSize(widthSpec)
        var heightValue = MeasureSpec.getSize(heightSpec)

        var ratioValue = ratio

        // Width takes precedence: when it is exact or capped, height is derived from it and the
        // height branch is skipped. An unspecified width (e.g. in a scroller) within the cap is
        // no real width, so only a size above the cap takes this branch.
        if ((widthMode == MeasureSpec.EXACTLY) || (maxWidth < Int.MAX_VALUE.toFloat() &&
                (widthMode != MeasureSpec.UNSPECIFIED || widthValue.toFloat() > maxWidth))) {
            // Example: an EXACTLY width of 1200 with maxWidth 1000 and ratio 2 becomes width 1000
            // EXACTLY and height 1000 / 2 = 500 EXACTLY.
            if (widthValue.toFloat() > maxWidth) {
                widthValue = maxWidth.toInt()
                widthSpec = MeasureSpec.makeMeasureSpec(widthValue, MeasureSpec.EXACTLY)
            }
            // Without a positive ratio only the cap applies, and the height keeps the parent's
            // spec.
            if (ratioValue > 0f) {
                // toInt() truncates, so a width of 1001 with ratio 2 gives height 500.
                heightValue = (widthValue / ratioValue).toInt()
                heightSpec = MeasureSpec.makeMeasureSpec(heightValue, MeasureSpec.EXACTLY)
            }
        } else if ((heightMode == MeasureSpec.EXACTLY) || (maxHeight < Int.MAX_VALUE.toFloat() &&
                (heightMode != MeasureSpec.UNSPECIFIED || heightValue.toFloat() > maxHeight))) {
            // This mirrors the width branch. Example: height AT_MOST 800 with maxHeight 600 and
            // ratio 1.5 gives height 600 and width 600 × 1.5 = 900, both EXACTLY.
            if (heightValue.toFloat() > maxHeight) {
                heightValue = maxHeight.toInt()
                heightSpec = MeasureSpec.makeMeasureSpec(heightValue, MeasureSpec.EXACTLY)
            }
            if (ratioValue > 0f) {
                widthValue = (heightValue * ratioValue).toInt()
                widthSpec = MeasureSpec.makeMeasureSpec(widthValue, MeasureSpec.EXACTLY)
            }
        }

        // The specs are written back even when neither branch ran, for example when both sides are
        // AT_MOST with no caps. The array then holds the original specs and true is still
        // returned.
        measureSpecs[0] = widthSpec
        measureSpecs[1] = heightSpec
        return true
    }
}
