/*
 * Draws a pill-shaped on/off switch whose round knob slides along a rounded track, with the view's
 * selected state setting the knob position. The constructor sets dp-based default sizes, the
 * paints and two 200 ms linear animators, then lets XML attributes override the colors and divider
 * width. onMeasure clamps the height between width/1.8 and width. onSizeChanged rebuilds the
 * border path and inner sizes from that, and onDraw redraws the knob and inner track from the
 * shared offset on every frame. A click flips isSelected, which starts one animator to sweep
 * offset, and then forwards the click to the stored listener.
 */
package com.t3.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import app.common.ScreenUtils2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * Acts as its own click listener so it can ignore taps during an animation before passing them on
 * to the caller's listener.
 */
class ToggleButton : View, View.OnClickListener {
    @ColorInt
    private var defaultColor = -0x1
    @ColorInt
    private var selectedColor = -0xffff01
    @ColorInt
    private var dividerColor = -0x777778
    /**
     * Starts at 1dp, may be overridden by an attribute, and is capped at 10% of the width in
     * onSizeChanged.
     */
    private var dividerWidth: Float = 0.toFloat()
    @ColorInt
    private var shadowColor = -0xffff01
    // 默认宽高
    private var mWidth: Float = 0.toFloat()
    private var mHeight: Float = 0.toFloat()
    // 内圆的宽高
    private var mInnerHeight: Float = 0.toFloat()
    /**
     * Track size inside the border; mInnerWidth - mInnerHeight is the distance the knob travels.
     */
    private var mInnerWidth: Float = 0.toFloat()
    // 大圆角矩形(外边框)
    private val roundBorderPath: Path = Path()
    // 内小圆角矩形
    private val roundInPath: Path = Path()
    // 绘制内圆角矩形
    private val roundInRectF = RectF()
    // 圆形
    private val circlePath = Path()
    // 边框画笔
    private val dividerPaint: Paint = Paint()
    // 实心画笔
    private val solidPaint: Paint = Paint()
    private val shadowPaint: Paint = Paint()

    // 画布偏移
    private var offset: Float = 0.toFloat() // 偏移量

    // 动画
    private val toggleOnAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
    /**
     * One animator per direction, so setSelected can cancel whichever is running before starting
     * the other.
     */
    private val toggleOffAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f)

    private var mListener: View.OnClickListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // 初始化默认值
        dividerWidth = ScreenUtils2.dp2px(getContext(), 1f).toFloat()
        mWidth = ScreenUtils2.dp2px(getContext(), 10f).toFloat()
        mHeight = ScreenUtils2.dp2px(getContext(), 5f).toFloat()

        // Derived here from the default sizes; onSizeChanged recomputes them from the measured
        // size and the possibly overridden dividerWidth.
        mInnerHeight = mHeight - dividerWidth * 2
        mInnerWidth = mWidth - dividerWidth * 2

        // 初始化动画
        run {
            toggleOnAnimator.interpolator = LinearInterpolator()
            toggleOnAnimator.duration = 200
            // Maps the animated fraction to travel: with an inner width of 40 and an inner height
            // of 20, a fraction of 0.5 gives offset 10.
            toggleOnAnimator.addUpdateListener { animation ->
                offset = (animation.animatedValue as Float) * (mInnerWidth - mInnerHeight)
                invalidate()
            }
        }
        run {
            toggleOffAnimator.interpolator = LinearInterpolator()
            toggleOffAnimator.duration = 200
            toggleOffAnimator.addUpdateListener { animation ->
                offset = (animation.animatedValue as Float) * (mInnerWidth - mInnerHeight)
                invalidate()
            }
        }
        dividerPaint.isAntiAlias = true // 设置抗锯齿
        dividerPaint.isDither = true // 使位图采用抖动
        dividerPaint.style = Paint.Style.STROKE

        shadowPaint.isAntiAlias = true // 设置抗锯齿
        shadowPaint.isDither = true // 使位图采用抖动
        shadowPaint.style = Paint.Style.FILL

        solidPaint.isAntiAlias = true // 设置抗锯齿
        solidPaint.isDither = true // 使位图采用抖动
        solidPaint.style = Paint.Style.FILL_AND_STROKE

        // Attribute values replace the defaults above, and the array is recycled once it has been
        // read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton)
        defaultColor = typedArray.getColor(R.styleable.ToggleButton_toggle_default_color, defaultColor)
        selectedColor = typedArray.getColor(R.styleable.ToggleButton_toggle_selected_color, selectedColor)
        dividerColor = typedArray.getColor(R.styleable.ToggleButton_toggle_divider_color, dividerColor)
        dividerWidth = typedArray.getDimension(R.styleable.ToggleButton_toggle_divider_width, dividerWidth)
        shadowColor = typedArray.getColor(R.styleable.ToggleButton_toggle_shadow_color, shadowColor)
        typedArray.recycle()
        val efftWidth = ScreenUtils2.dp2px(context, 1f).toFloat()
        shadowPaint.strokeWidth = efftWidth
        shadowPaint.setColor(dividerColor)
        // Gives the knob a shadow shifted 1dp down; setSelected later recolors this paint for each
        // state.
        shadowPaint.setShadowLayer(efftWidth, 0f, efftWidth, -0x777778)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // A tap during a sweep is still tracked, but it neither toggles nor reaches mListener.
        if (toggleOnAnimator.isRunning || toggleOffAnimator.isRunning) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Goes through the overridden setSelected, which starts the animation.
        this.isSelected = !isSelected
        mListener?.onClick(v)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // Moves the origin to the view center, so all coordinates below are symmetric around zero.
        canvas.translate(mWidth / 2, mHeight / 2)

        // 绘制内圆
        circlePath.reset()
        // The knob center starts at the left end and moves right by offset; its radius of
        // mInnerHeight/2 lets it touch the top and bottom of the track.
        circlePath.addCircle(-(mInnerWidth - mInnerHeight) / 2 + offset, 0f, mInnerHeight / 2, Path.Direction.CW)

        // 绘制内圆角
        roundInRectF.set(-mInnerWidth / 2 + offset, -mInnerHeight / 2 + offset / 2, mInnerWidth / 2 - offset, mInnerHeight / 2 - offset / 2)
        // The default-colored inner track shrinks by offset on each side horizontally and by
        // offset/2 vertically, uncovering the selected fill beneath; offset 10 on a 40x20 track
        // leaves a 20x10 rect.
        roundInPath.reset()
        roundInPath.addRoundRect(roundInRectF, mInnerHeight / 2, mInnerHeight / 2, Path.Direction.CW)
        // 绘制边框线
        dividerPaint.color = dividerColor
        dividerPaint.strokeWidth = dividerWidth
        // The border switches to the selected color once the knob has moved more than one divider
        // width.
        if (offset > dividerWidth) {
            dividerPaint.color = selectedColor
        }

        // 切换的背景色
        solidPaint.color = selectedColor
        // Layer order matters: the selected fill and border go first, then the shrinking inner
        // track, then the knob's shadow and fill on top.
        canvas.drawPath(roundBorderPath, solidPaint)
        // 绘制边框线
        canvas.drawPath(roundBorderPath, dividerPaint)
        // 初始化时的背景色
        solidPaint.color = defaultColor
        // 绘制背景
        canvas.drawPath(roundInPath, solidPaint)
        // 绘制内圆
        canvas.drawPath(circlePath, shadowPaint)
        // 用默认色填充内圆
        canvas.drawPath(circlePath, solidPaint)

        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        mWidth = View.resolveSize(mWidth.toInt(), widthMeasureSpec).toFloat()
        mHeight = View.resolveSize(mHeight.toInt(), heightMeasureSpec).toFloat()
        // For a width of 90, a resolved height of 30 is raised to 50 and a height of 120 is capped
        // at 90.
        mHeight = if (mHeight < (mWidth / 1.8).toFloat()) (mWidth / 1.8).toFloat() else mHeight // 高度不小于宽度/1.8
        mHeight = if (mHeight > mWidth) mWidth else mHeight // 高度不大于宽度
        setMeasuredDimension(mWidth.toInt(), mHeight.toInt())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // 限制分割线宽度
        if (dividerWidth > mWidth * 0.1f) {
            // For a width of 100, a divider wider than 10 is reduced to 10.
            dividerWidth = mWidth * 0.1f
        }
        // 内圆的宽高
        mInnerWidth = mWidth - dividerWidth * 2
        mInnerHeight = mHeight - dividerWidth * 2

        // 计算大圆角矩形(外边框)的坐标
        roundBorderPath.reset()
        // The border rect reaches a quarter divider width past the inner track on each side, and
        // its corner radius of half its height makes the ends fully round; offset is then reset to
        // match the current state.
        roundBorderPath.addRoundRect(RectF(
                -(mInnerWidth + dividerWidth / 2) / 2,
                -(mInnerHeight + dividerWidth / 2) / 2,
                (mInnerWidth + dividerWidth / 2) / 2, (mInnerHeight + dividerWidth / 2) / 2),
                (mInnerHeight + dividerWidth / 2) / 2,
                (mInnerHeight + dividerWidth / 2) / 2,
                Path.Direction.CW)

        // 初始内圆偏移量
        offset = if (isSelected) mInnerWidth - mInnerHeight else 0f
    }

    /**
     * Clears the caller's listener while the view stays registered as its own click handler,
     * through the override below.
     */
    fun setOnClickListener() {
        setOnClickListener(null)
    }

    override fun setSelected(selected: Boolean) {
        // An unchanged state returns at once, so no animation restarts.
        if (isSelected == selected) return
        super.setSelected(selected)
        // 如果动画正在执行，则停止
        if (toggleOnAnimator.isRunning) toggleOnAnimator.cancel()
        if (toggleOffAnimator.isRunning) toggleOffAnimator.cancel()

        // Uses the configured shadow color when selected, and otherwise the same constant that the
        // constructor sets as the shadow-layer color.
        if (selected) {
            shadowPaint.setColor(shadowColor)
        } else {
            shadowPaint.setColor(-0x777778)
        }
        // The running animator's update listener rewrites offset on its first frame.
        offset = (if (selected) 1 else 0) * mWidth // 直接位移

        if (this.isSelected) {
            toggleOnAnimator.start()
        } else {
            toggleOffAnimator.start()
        }
        invalidate()
    }

    override fun setOnClickListener(l: View.OnClickListener?) {
        // The view is always registered as its own platform listener, and the passed listener,
        // which may be null, is kept for forwarding.
        super.setOnClickListener(this)
        mListener = l
    }
}
