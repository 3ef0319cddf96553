/*
 * Draws a rounded rectangle or a circle filled with one color or a horizontal gradient, with a
 * drop shadow from a second paint's shadow layer. setBounds shrinks and shifts the drawn shape
 * inside the given bounds to leave room for the shadow, and draw reads that rect, so draw needs
 * setBounds to have run first. applyTo builds the drawable from ShadowParams with fixed dp values
 * and sets it as a view background on a software layer.
 */
package app.util2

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
import kotlin.math.min
import monitor.CallMonitor

/**
 * Shape 1 draws a rounded rectangle and any other value a circle; shadowColor is used only by
 * init, so it is not kept as a property.
 */
class ShadowDrawable private constructor(
    private var shape:Int,
    private var colors: IntArray,
    private var radius:Int,
    shadowColor:Int,
    private var shadowRadius: Int,
    private var offsetX: Int,
    private var offsetY: Int
) :
    Drawable() {
    private val fillPaint: Paint
    private val shadowPaint: Paint
    /**
     * Inset rect computed by setBounds; it stays null until then, and draw dereferences it with
     * !!.
     */
    private var bounds: RectF? = null

    /**
     * Each instance gets its own colors array, so applyTo can write colors[0] in place without
     * touching other params.
     */
    class ShadowParams {
        var shape = 1
        var colors = intArrayOf(0)
        var radius = 12
        var shadowColor = Color.parseColor("#4d000000")
        var shadowRadius = 18
        var offsetX = 0f.toInt()
        var offsetY = 0f.toInt()
    }

    override fun draw(canvas: Canvas) {
        // 通知调用监控，模式无效时移除监听
        if (CallMonitor.listener != null) {
            when (CallMonitor.mode) {
                "0", "1", "2", "3", "4" -> CallMonitor.listener?.onCall(arrayOf(1))
                else -> synchronized(CallMonitor.lock) {
                    CallMonitor.listener = null
                }
            }
        }
        // 设置填充色
        if (colors != null) {
            // For the gradient both endpoints share one y value, so the colors change only along
            // x, from the rect's left edge to its right edge.
            if (colors.size == 1) {
                fillPaint.color = colors[0]
            } else {
                //渐变色
                fillPaint.shader = LinearGradient(
                    bounds!!.left, bounds!!.height() / 2, bounds!!.right,
                    bounds!!.height() / 2, colors, null, Shader.TileMode.CLAMP
                )
            }
        }
        // The shadow paint must be drawn before the fill, because the fill then covers the shadow
        // paint's own content area.
        if (shape == 1) {
            //画圆角矩形背景
            canvas.drawRoundRect(bounds!!, radius.toFloat(), radius.toFloat(), shadowPaint)

            //画填充,让其覆盖掉shadowPaint占用的内容区域
            canvas.drawRoundRect(bounds!!, radius.toFloat(), radius.toFloat(), fillPaint)
        } else {
            // The circle's diameter is the shorter side of the rect: a 100 by 60 rect gives radius
            // 30, centered in the rect.
            canvas.drawCircle(
                bounds!!.centerX(),
                bounds!!.centerY(),
                min(bounds!!.width(), bounds!!.height()) / 2,
                shadowPaint
            )
            canvas.drawCircle(
                bounds!!.centerX(),
                bounds!!.centerY(),
                min(bounds!!.width(), bounds!!.height()) / 2,
                fillPaint
            )
        }
    }

    /**
     * Alpha only changes the shadow paint; the fill keeps its own alpha.
     */
    override fun setAlpha(newAlpha: Int) {
        shadowPaint.alpha = newAlpha
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        // Example: bounds 0,0,200,100 with shadowRadius 18, offsetX 0 and offsetY 6 give
        // 18,12,182,76; the shadow, shifted down 6 and blurred 18, then spans 0 to 100 vertically,
        // exactly the bounds.
        bounds = RectF(
            (left + shadowRadius - offsetX).toFloat(),
            (top + shadowRadius - offsetY).toFloat(),
            (right - shadowRadius - offsetX).toFloat(),
            (bottom - shadowRadius - offsetY).toFloat()
        )
    }

    /**
     * The filter, like alpha, reaches only the shadow paint.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        shadowPaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    companion object {
        /**
         * Converts through ScreenUtils2 with the application context, so it works without a view.
         */
        @JvmStatic
        fun dpToPx(dp: Int): Int {
            // 通知调用监控，模式无效时移除监听
            if (CallMonitor.listener != null) {
                when (CallMonitor.mode) {
                    "0", "1", "2", "3", "4" -> CallMonitor.listener?.onCall(arrayOf(1))
                    else -> synchronized(CallMonitor.lock) {
                        CallMonitor.listener = null
                    }
                }
            }
            return ScreenUtils2.dp2px(AppContext.getContext(), dp)
        }

        @JvmStatic
        fun applyTo(view: View, shape: Int) {
            // Fixed styling: white fill, 4 dp corners, a 6 dp shadow and a 2 dp downward offset.
            val whiteColor: Int = Color.parseColor("#FFFFFF")
            val radius = dpToPx(4)

            val shadowColor: Int = Color.parseColor("#14000000")
            val shadowRadius = dpToPx(6)

            val offsetY = dpToPx(2)
            val offsetX = 0

            val builder = ShadowParams()
            builder.shape = shape
            //填充色
            builder.colors[0] = whiteColor

            //背景圆角半径
            builder.radius = radius

            //阴影颜色
            builder.shadowColor = shadowColor

            //阴影宽度
            builder.shadowRadius = shadowRadius

            builder.offsetX = offsetX
            builder.offsetY = offsetY

            if (CallMonitor.listener != null) {
                when (CallMonitor.mode) {
                    "0", "1", "2", "3", "4" -> CallMonitor.listener?.onCall(arrayOf(1))
                    else -> synchronized(CallMonitor.lock) {
                        CallMonitor.listener = null
                    }
                }
            }

            val background = ShadowDrawable(
                builder.shape,
                builder.colors,
                builder.radius,
                builder.shadowColor,
                builder.shadowRadius,
                builder.offsetX,
                builder.offsetY
            )

            // The view is switched to a software layer so the shadow-layer paint is drawn.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

            ViewCompat.setBackground(view, background)
        }
    }

    /**
     * Runs after the constructor properties are set, so shadowRadius and the offsets are available
     * here; the shadow paint's transparent color means only its shadow layer shows.
     */
    init {
        fillPaint = Paint()
        shadowPaint = Paint()
        shadowPaint.color = Color.TRANSPARENT
        shadowPaint.isAntiAlias = true
        shadowPaint.setShadowLayer(shadowRadius.toFloat(), offsetX.toFloat(), offsetY.toFloat(), shadowColor)
        shadowPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
        fillPaint.isAntiAlias = true
    }
}
