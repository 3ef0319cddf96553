/*
 * Draws a full-screen tinted overlay with a transparent cutout around a target rectangle, and lays
 * its children out on top of it. setTargetRect stores the rectangle. Each onMeasure copies it into
 * targetRect and shifts it by the padding and margin arrays through applyOffsets. onDraw fills an
 * offscreen bitmap with the background colour, clears targetRect in it, then copies the bitmap
 * onto the view. Height changes between measure passes are turned into a scrollOffset, which
 * onDraw uses to move the cutout. The bitmap is released on detach and rebuilt on attach, and many
 * methods call checkProbe first.
 */
package com.briletia.passenger.business.guide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import app.express.detail.RuntimeProbe

/**
 * Children are drawn after onDraw, so they appear above the overlay and its cutout.
 */
class GuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Holds the height from the first measure, then moves by each offset that onDraw applies.
     */
    var baseHeight = 0
    /**
     * Offscreen layer at the real display size, and null between detach and attach; onDraw needs
     * it non-null.
     */
    var bitmap: Bitmap?
    lateinit var backgroundPaint: Paint
    /**
     * Top-left point where the layer is drawn; set to the display size at init, then to the
     * measured size.
     */
    val bounds = RectF()
    /**
     * Draws into bitmap, not into the canvas that onDraw receives.
     */
    var canvas: Canvas
    lateinit var clearPaint: Paint
    var density = 0f
    var firstMeasure = true
    /**
     * Picks which margin entries applyOffsets uses. The default 102 is none of 0 to 3, so margin
     * has no effect until setGravity changes it.
     */
    private var gravity = 102
    private var margin = intArrayOf(0, 0, 0, 0)
    /**
     * When true, onDraw skips the cutout and the overlay covers the target.
     */
    private var overlayTarget = false
    /**
     * Values in dp, read as left, top, right and bottom and added to the matching edge.
     */
    private var padding = intArrayOf(0, 0, 0, 0)
    /**
     * Set by onMeasure as measured height minus baseHeight; onDraw applies it and sets it back to
     * zero.
     */
    var scrollOffset = 0

    /**
     * The area cleared in onDraw: sourceRect plus the offsets from the latest measure pass.
     */
    val targetRect = RectF()
    private val sourceRect = RectF()

    // Notifies the registered listener while the mode is one of "0".."4"; otherwise drops the listener.
    private fun checkProbe() {
        if (RuntimeProbe.State.listener != null) {
            when (RuntimeProbe.State.mode) {
                "0", "1", "2", "3", "4" -> RuntimeProbe.State.listener.onEvent(arrayOf(1))
                else -> synchronized(RuntimeProbe.State.lock) {
                    RuntimeProbe.State.listener = null
                }
            }
        }
    }

    /**
     * Adding 0.5 before truncating rounds positive values, e.g. 8dp at density 2.75 gives 22.5 and
     * so 22. Negative values round toward zero, e.g. -8dp gives -21.5 and so -21.
     */
    fun dpToPx(dp: Float): Int {
        checkProbe()
        return (dp * density + 0.5f).toInt()
    }


    class GuideLayoutParams(width: Int, height: Int) : LayoutParams(width, height) {
        var margin = intArrayOf(0, 0, 0, 0)
        var padding = intArrayOf(0, 0, 0, 0)
    }

    /**
     * The top array moves each edge on its own, which can resize the rect. Each bottom entry moves
     * two opposite edges together, so the rect shifts without resizing. Missing entries are
     * skipped.
     */
    fun applyOffsets(
        type: Int,
        rect: RectF,
        top: IntArray?,
        bottom: IntArray?
    ) {
        checkProbe()
        // Example at density 2 with top {-4,-4,4,4}: left and top move by -7 and right and bottom
        // by 8, so the growth is slightly uneven.
        if (top != null) {
            val length = top.size
            if (length > 0) {
                rect.left += dpToPx(top[0].toFloat())
            }
            if (length > 1) {
                rect.top += dpToPx(top[1].toFloat())
            }
            if (length > 2) {
                rect.right += dpToPx(top[2].toFloat())
            }
            if (length > 3) {
                rect.bottom += dpToPx(top[3].toFloat())
            }
        }
        if (bottom != null) {
            val length = bottom.size
            // Types 0 and 1 shift by bottom[0] and bottom[1]. Types 2 and 3 use bottom[2] and
            // bottom[3]. Any other type ignores bottom.
            if (type != 0 && type != 1) {
                if (type == 2 || type == 3) {
                    if (length > 2) {
                        rect.left += dpToPx(bottom[2].toFloat())
                        rect.right += dpToPx(bottom[2].toFloat())
                    }
                    if (length > 3) {
                        rect.top += dpToPx(bottom[3].toFloat())
                        rect.bottom += dpToPx(bottom[3].toFloat())
                    }
                }
            } else {
                if (length > 0) {
                    rect.left += dpToPx(bottom[0].toFloat())
                    rect.right += dpToPx(bottom[0].toFloat())
                }
                if (length > 1) {
                    rect.top += dpToPx(bottom[1].toFloat())
                    rect.bottom += dpToPx(bottom[1].toFloat())
                }
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        checkProbe()
        val drawingTime = drawingTime
        // An exception from any child ends the loop, so children after it are not drawn in this
        // frame.
        try {
            var i = 0
            while (i < childCount) {
                drawChild(canvas, getChildAt(i), drawingTime)
                i++
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Children added without params get GuideLayoutParams, which the cast in onLayout expects.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        checkProbe()
        checkProbe()
        return GuideLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDetachedFromWindow() {
        checkProbe()
        super.onDetachedFromWindow()
        try {
            clearFocus()
            canvas.setBitmap(null)
            // onAttachedToWindow creates the bitmap again before the next draw.
            bitmap = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The new bitmap uses the display size at attach time, which can differ from the size at
        // init.
        if (bitmap == null) {
            val metrics = DisplayMetrics()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(metrics)
            bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
            canvas.setBitmap(bitmap)
        }
    }

    override fun onDraw(canvas: Canvas) {
        checkProbe()
        super.onDraw(canvas)
        val offset = scrollOffset
        // Both rects move, so the cutout stays in place on later measures. Example: base 2000 and
        // a new height of 1400 give -600. The rects move up 600, baseHeight becomes 1400, and the
        // next measure gives 0.
        if (offset != 0) {
            targetRect.offset(0f, offset.toFloat())
            sourceRect.offset(0f, offset.toFloat())
            baseHeight += offset
            scrollOffset = 0
        }
        // Erasing first stops earlier frames from showing through a background colour that is not
        // opaque.
        bitmap!!.eraseColor(0)
        this.canvas.drawColor(backgroundPaint.color)
        if (!overlayTarget) {
            val layerCanvas = this.canvas
            val rectF = targetRect
            val radius = 0f
            layerCanvas.drawRoundRect(rectF, radius, radius, clearPaint)
        }
        val layer = bitmap
        val rectF2 = bounds
        // The layer is copied unscaled at bounds' top-left.
        canvas.drawBitmap(layer!!, rectF2.left, rectF2.top, null as Paint?)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        checkProbe()
        var rectF: RectF
        val childCount = childCount
        for (index in 0 until childCount) {
            val childAt = getChildAt(index)
            if (childAt != null) {
                val params = childAt.layoutParams as GuideLayoutParams?
                if (params != null) {
                    // Every child is laid out at the origin with the size onMeasure gave it. A
                    // child whose params are not GuideLayoutParams throws here.
                    rectF = RectF(0f, 0f, childAt.measuredWidth.toFloat(), childAt.measuredHeight.toFloat())
                    childAt.layout(rectF.left.toInt(), rectF.top.toInt(), rectF.right.toInt(), rectF.bottom.toInt())
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        checkProbe()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Spec sizes are used as they are, whatever the measure mode.
        val measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (firstMeasure) {
            baseHeight = measuredHeight
            firstMeasure = false
        }
        val base = baseHeight
        // Both branches give the same result, measured height minus base.
        scrollOffset = when {
            base > measuredHeight -> measuredHeight - base
            base < measuredHeight -> measuredHeight - base
            else -> 0
        }
        setMeasuredDimension(measuredWidth, measuredHeight)
        bounds.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())
        // targetRect is reset from sourceRect first, so the offsets are applied once per pass.
        targetRect.set(sourceRect)
        applyOffsets(gravity, targetRect, padding, margin)
        val childCount = childCount
        for (i in 0 until childCount) {
            getChildAt(i)?.let { measureChild(it, widthMeasureSpec, heightMeasureSpec) }
        }
    }

    /**
     * Only changes the paint and does not invalidate, so the colour shows on the next draw.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundPaint.color = color
    }

    /**
     * These setters store values without requesting layout; the values apply on the next
     * onMeasure. Arrays are kept by reference.
     */
    fun setGravity(gravity: Int) {
        this.gravity = gravity
    }

    fun setMargin(margin: IntArray) {
        this.margin = margin
    }

    fun setOverlayTarget(overlayTarget: Boolean) {
        this.overlayTarget = overlayTarget
    }

    fun setPadding(padding: IntArray) {
        this.padding = padding
    }

    /**
     * Both rects are set, so a draw before the next measure shows the rect with no offsets.
     */
    fun setTargetRect(rect: Rect) {
        sourceRect.set(rect)
        targetRect.set(rect)
    }

    init {
        // A ViewGroup skips onDraw unless this flag is cleared.
        setWillNotDraw(false)
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        manager.defaultDisplay.getRealMetrics(displayMetrics)
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels
        bounds.set(0.0f, 0.0f, widthPixels.toFloat(), heightPixels.toFloat())
        bitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888)
        canvas = Canvas(bitmap!!)
        backgroundPaint = Paint()
        clearPaint = Paint()
        clearPaint.color = Color.WHITE
        // CLEAR makes the drawn pixels fully transparent whatever the paint colour, which creates
        // the cutout.
        clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        clearPaint.flags = Paint.ANTI_ALIAS_FLAG
        density = getResources().getDisplayMetrics().density
    }
}
