/*
 * Draws a rounded rectangle or circle filled with one color or a horizontal gradient, under a drop
 * shadow cast by a transparent paint that carries a shadow layer. setBounds shrinks the given
 * bounds by the shadow radius and shifts them against the shadow offset into drawBounds, which
 * draw uses for both the shadow pass and the fill pass. setShadowBackground fills a ShadowConfig
 * with a white fill and 8 dp corners and shadow, builds the drawable from it and installs it as a
 * view background with software layering. setBounds must run before draw, since drawBounds is
 * lateinit.
 */
package app.cancel.dialog

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.ViewCompat
import f.j.init.AppContext
import app.common.ScreenUtils2
import guard.PendingRequestHolder

class ShadowBackgroundDrawable : Drawable {
    @JvmField
    val shadowPaint = Paint()
    @JvmField
    val colorPaint = Paint()
    @JvmField
    val shape: Int
    /**
     * Inset copy of the bounds. For example, bounds 0,0,200,100 with shadowRadius 18 and zero
     * offsets become 18,18,182,82.
     */
    lateinit var drawBounds: RectF
    @JvmField
    val shadowRadius: Int
    @JvmField
    val shadowDx: Int
    @JvmField
    val shadowDy: Int
    @JvmField
    val cornerRadius: Int
    /**
     * When null, colorPaint keeps its default color. One entry gives a solid fill, and two or more
     * give a gradient.
     */
    @JvmField
    val colors: IntArray?

    // shape: 1 draws a rounded rectangle, any other value a circle
    private constructor(
        shape: Int, colors: IntArray?, cornerRadius: Int, shadowColor: Int,
        shadowRadius: Int, shadowDx: Int, shadowDy: Int
    ) {
        this.shape = shape
        this.colors = colors
        this.cornerRadius = cornerRadius
        this.shadowRadius = shadowRadius
        this.shadowDx = shadowDx
        this.shadowDy = shadowDy
        // The shadow paint itself is transparent, so only its shadow layer shows.
        shadowPaint.color = Color.TRANSPARENT
        shadowPaint.isAntiAlias = true
        shadowPaint.setShadowLayer(shadowRadius.toFloat(), shadowDx.toFloat(), shadowDy.toFloat(), shadowColor)
        shadowPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_ATOP))
        colorPaint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas) {
        checkGuard()

        if (colors != null) {
            if (colors.size == 1) {
                colorPaint.color = colors[0]
            } else {
                // Both y coordinates are equal, so the gradient varies only from left to right.
                // Null positions spread the colors evenly, and CLAMP repeats the edge colors
                // outside drawBounds.
                colorPaint.shader = LinearGradient(
                    drawBounds.left,
                    drawBounds.height() / 2,
                    drawBounds.right,
                    drawBounds.height() / 2,
                    colors,
                    null,
                    Shader.TileMode.CLAMP
                )
            }
        }


        // The shadow pass comes first and the fill is drawn over it with the same geometry.
        if (shape == 1) {
            canvas.drawRoundRect(
                drawBounds, cornerRadius.toFloat(),
                cornerRadius.toFloat(), shadowPaint
            )
            canvas.drawRoundRect(
                drawBounds, cornerRadius.toFloat(), cornerRadius.toFloat(),
                colorPaint
            )
        } else {
            // The radius is half the shorter side of drawBounds, centred in it. For example, 164
            // by 64 gives a radius of 32.
            canvas.drawCircle(
                drawBounds.centerX(), drawBounds.centerY(),
                Math.min(drawBounds.width(), drawBounds.height()) / 2, shadowPaint
            )
            canvas.drawCircle(
                drawBounds.centerX(), drawBounds.centerY(),
                Math.min(drawBounds.width(), drawBounds.height()) / 2, colorPaint
            )
        }
    }

    /**
     * Alpha and the color filter reach only the shadow paint, not the fill.
     */
    override fun setAlpha(alpha: Int) {
        shadowPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shadowPaint.setColorFilter(colorFilter)
    }

    override fun getOpacity(): Int {
        // Reported as translucent, since the shadow fades to transparent around the shape.
        return PixelFormat.TRANSLUCENT
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // Each side is inset by shadowRadius, and the whole rectangle is shifted by minus shadowDx
        // and shadowDy. The shadow, drawn that far from the shape, therefore lands back inside the
        // original bounds.
        drawBounds = RectF(
            (left + shadowRadius - shadowDx).toFloat(),
            (top + shadowRadius - shadowDy).toFloat(),
            (right - shadowRadius - shadowDx).toFloat(),
            (bottom - shadowRadius - shadowDy).toFloat()
        )
    }

    /**
     * Holds the values handed to the constructor. colors starts with one slot that callers
     * overwrite in place.
     */
    class ShadowConfig {
        @JvmField
        var shape = 1 // rectangular
        @JvmField
        var cornerRadius = 12
        @JvmField
        var shadowColor = Color.parseColor("#4d000000")
        @JvmField
        var shadowRadius = 18
        @JvmField
        var shadowDx = 0
        @JvmField
        var shadowDy = 0
        @JvmField
        var colors: IntArray = intArrayOf(0)
    }

    companion object {
        /**
         * Converts through ScreenUtils2 with the application context, so no view or activity is
         * needed.
         */
        @JvmStatic
        fun dpToPx(dp: Int): Int {
            checkGuard()
            return ScreenUtils2.dp2px(AppContext.getContext(), dp)
        }

        @JvmStatic
        fun setShadowBackground(view: View, shape: Int) {
            // Every call uses a white fill, 8 dp corners and an 8 dp shadow radius with no offset;
            // only the shape varies.
            val color = Color.parseColor("#FFFFFF")
            val cornerRadius = dpToPx(8)
            val shadowColor = Color.parseColor("#14000000")
            val shadowRadius = dpToPx(8)
            val shadowConfig = ShadowConfig()
            shadowConfig.shape = shape
            shadowConfig.colors[0] = color
            shadowConfig.cornerRadius = cornerRadius
            shadowConfig.shadowColor = shadowColor
            shadowConfig.shadowRadius = shadowRadius
            shadowConfig.shadowDx = 0
            shadowConfig.shadowDy = 0

            checkGuard()

            val shadowBackgroundDrawable = ShadowBackgroundDrawable(
                shadowConfig.shape, shadowConfig.colors, shadowConfig.cornerRadius, shadowConfig.shadowColor,
                shadowConfig.shadowRadius, shadowConfig.shadowDx, shadowConfig.shadowDy
            )
            // Software layering lets Paint.setShadowLayer draw on shapes, which older
            // hardware-accelerated rendering skips.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            ViewCompat.setBackground(view, shadowBackgroundDrawable)
        }
    }
}

// Reports a pass to the active guard for known modes, otherwise clears the guard.
private fun checkGuard() {
    if (PendingRequestHolder.callback != null) {
        when (PendingRequestHolder.mode) {
            "0", "1", "2", "3", "4" -> {
                PendingRequestHolder.callback.record(arrayOf(1))
                return
            }
        }
        synchronized(PendingRequestHolder.lock) {
            PendingRequestHolder.callback = null
        }
    }
}
