/*
 * Paints a rounded rectangle or a circle with a blurred shadow beneath and a solid or
 * horizontal-gradient fill on top. setBounds shrinks the drawing rectangle by shadowSize on each
 * side and shifts it against the shadow offset. draw uses that rectangle for both passes, so
 * setBounds must run before draw. The companion builds a config with a white fill, 8dp corners and
 * an 8dp shadow, then sets the result as a view's background.
 */
package ui.shadow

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
import guard.GuardState
import kotlin.math.min

class ShadowDrawable(val shape: Int, val colors: IntArray?, val cornerRadius: Int, shadowColor: Int, val shadowSize: Int, val shadowDx: Int, val shadowDy: Int) : Drawable() {
    val shadowPaint: Paint = Paint()
    val fillPaint: Paint = Paint()
    /**
     * This is set only in setBounds, so draw throws UninitializedPropertyAccessException if it is
     * called first.
     */
    private lateinit var bounds: RectF

    /**
     * The defaults are raw pixels; setShadowBackground replaces the corner and shadow sizes with
     * dp-converted values.
     */
    class ShadowConfig {
        var shape = SHAPE_ROUND_RECT
        var cornerRadius = 12
        var shadowColor = Color.parseColor("#4d000000")
        var shadowSize = 18
        var shadowDx = 0
        var shadowDy = 0
        var colors = intArrayOf(0)
    }

    companion object {
        const val SHAPE_ROUND_RECT = 1

        @JvmStatic
        fun dpToPx(dp: Int): Int {
            // 模式为 0~4 时记录一次，否则清空 tracker
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            return ScreenUtils2.dp2px(AppContext.getContext(), dp)
        }

        @JvmStatic
        fun setShadowBackground(view: View?, shape: Int) {
            val shadowConfig = ShadowConfig()
            shadowConfig.shape = shape
            shadowConfig.colors[0] = Color.parseColor("#FFFFFF")
            shadowConfig.cornerRadius = dpToPx(8)
            shadowConfig.shadowColor = Color.parseColor("#14000000")
            shadowConfig.shadowSize = dpToPx(8)
            shadowConfig.shadowDx = 0
            shadowConfig.shadowDy = 0
            if (GuardState.tracker != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.tracker = null }
                }
            }
            val shadowDrawable = ShadowDrawable(shadowConfig.shape, shadowConfig.colors, shadowConfig.cornerRadius, shadowConfig.shadowColor, shadowConfig.shadowSize, shadowConfig.shadowDx, shadowConfig.shadowDy)
            // A software layer is used because, on older Android versions, shadow layers on
            // non-text drawing are not rendered with hardware acceleration. A null view throws
            // here.
            view!!.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            ViewCompat.setBackground(view, shadowDrawable)
        }
    }

    override fun draw(canvas: Canvas) {
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.record(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.tracker = null }
            }
        }
        val colors = this.colors
        if (colors != null) {
            // One color gives a solid fill. Two or more give a left-to-right gradient with the
            // colors spaced evenly, since positions are null. A null array leaves fillPaint
            // unchanged, which is black for a new Paint.
            if (colors.size == 1) fillPaint.color = colors[0] else fillPaint.shader = LinearGradient(bounds.left, bounds.height() / 2, bounds.right, bounds.height() / 2, colors, null, Shader.TileMode.CLAMP)
        }
        // The shadow pass goes first so the fill covers the shape. Any shape value other than
        // SHAPE_ROUND_RECT draws a circle whose diameter is the shorter side of bounds.
        if (shape == SHAPE_ROUND_RECT) {
            canvas.drawRoundRect(bounds, cornerRadius.toFloat(), cornerRadius.toFloat(), shadowPaint)
            canvas.drawRoundRect(bounds, cornerRadius.toFloat(), cornerRadius.toFloat(), fillPaint)
        } else {
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), min(bounds.width(), bounds.height()) / 2, shadowPaint)
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), min(bounds.width(), bounds.height()) / 2, fillPaint)
        }
    }

    /**
     * Only the shadow paint is affected; the fill keeps its own alpha and color filter.
     */
    override fun setAlpha(alpha: Int) {
        shadowPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        shadowPaint.colorFilter = colorFilter
    }

    /**
     * Example: bounds 0,0,100,60 with shadowSize 16 and shadowDx 4 give the rectangle 12,16,80,44.
     * The shadow, shifted right by 4, then spans 16 to 84, which leaves equal room for the blur on
     * both sides.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        bounds = RectF((left + shadowSize - shadowDx).toFloat(), (top + shadowSize - shadowDy).toFloat(), (right - shadowSize - shadowDx).toFloat(), (bottom - shadowSize - shadowDy).toFloat())
    }

    /**
     * The result is always translucent because the shadow blur is partly transparent.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    init {
        // The shadow paint's own color is transparent, so the first pass shows only the blurred
        // shadow layer in shadowColor.
        shadowPaint.color = Color.TRANSPARENT
        shadowPaint.isAntiAlias = true
        shadowPaint.setShadowLayer(shadowSize.toFloat(), shadowDx.toFloat(), shadowDy.toFloat(), shadowColor)
        shadowPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
        fillPaint.isAntiAlias = true
    }
}
