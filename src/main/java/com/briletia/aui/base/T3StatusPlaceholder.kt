/*
 * Invisible (alpha 0) view that sizes itself from the device's real display size, read once when
 * it is constructed. Its width is resolved against the parent's measure spec, but its height is
 * always the full real screen height, whatever the parent allows.
 */
package com.briletia.aui.base

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.WindowManager

internal class T3StatusPlaceholder @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int  = 0) : View (context, attrs, defStyleAttr) {

    private val screenHeight: Int
    private val screenWidth: Int

    init {
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outPoint = Point()
        // getRealSize reports the whole physical display in pixels, including system bar areas;
        // the values are fixed at construction and not re-read later.
        wm.defaultDisplay.getRealSize(outPoint)
        screenHeight = outPoint.y

        val wm2: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outWidth = Point()
        wm2.defaultDisplay.getRealSize(outWidth)
        screenWidth = outWidth.x

        // Zero alpha hides the view's drawing, but it still takes part in layout and keeps its
        // measured size.
        alpha = 0f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, a 1080 px screen width with an AT_MOST 720 spec resolves to 720; with an
        // UNSPECIFIED spec it resolves to 1080.
        val specWidthSize = View.resolveSize(screenWidth, widthMeasureSpec)
        val specHeightSize = View.resolveSize(screenHeight, heightMeasureSpec)
        // The height always spans the full screen, regardless of the resolved size.
        setMeasuredDimension(specWidthSize, screenHeight)
    }
}
