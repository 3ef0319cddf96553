/*
 * A swipe-captcha image view. It shows a source picture cropped to fill the view. Over it, a
 * puzzle piece (an outline bitmap plus a shading bitmap) sits at a horizontal offset the host sets
 * while the user drags, and at a fixed fraction of the view height. The host sizes the view with
 * setSize and setXYPercent, then passes images to setMaskAndSourceBitmap, moves the piece with
 * setCurrentSwipeValue, and ends with matchSuccess or matchFail. One draw pass renders the piece
 * and then one overlay: a loading animation, a load-error message, or a success panel.
 */
package com.t3.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.util.CommonHelper

import java.text.DecimalFormat

/**
 * The view listens to its own clicks, so that a tap after a failed load can ask the listener for
 * new images.
 */
class SwipeCaptchaView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), View.OnClickListener {

    companion object {
        /**
         * Length of one sweep in milliseconds; with reverse mode and infinite repeat, a full
         * back-and-forth cycle takes twice this.
         */
        private const val LOADING_ANIM_DURATION = 500L
    }

    /**
     * When null, reload and loadError events are dropped.
     */
    var mICaptchaListener : ICaptchaListener? = null
    /**
     * Both piece bitmaps are stored already scaled and drawn at the same spot; the outline is
     * drawn first and the shading over it.
     */
    private var maskBitmap: Bitmap? = null
    private var maskShaderBitmap: Bitmap? = null

    private var maskPProportion = 0f
    private var maskPaint: Paint

    /**
     * mLoadingOffset runs from 0 to 31 and back, driven by the animator, and shifts these two
     * drawables in opposite directions.
     */
    private var mLoadingLeftDrawable: Drawable?
    private var mLoadingRightDrawable: Drawable?
    private var mLoadingOffset = 0

    private var mSuccessDrawable: Drawable?
    private var mSuccessTextPaint: Paint
    private var mSuccessDrawableBg: Drawable?
    private var mSuccessString: String? = null
    /**
     * Filled in by matchSuccess, which centres the text in the measured view.
     */
    private var mSuccessTextPoint = Point()

    private var mLoadErrorDrawable: Drawable?
    private var mLoadErrorTextPaint: Paint
    private var mLoadFailString: String
    /**
     * Filled in by onSizeChanged, so the error text follows the current size.
     */
    private var mLoadErrorTextPoint = Point()

    private var mLoading = false
    /**
     * Layout maths in draw uses these sizes, and onMeasure reports them as the view's measured
     * size.
     */
    var mWidth = 0
    var mHeight = 0

    /* 是否验证成功 */
    private var isMatchSuccess = false

    //验证合成图宽度
    var mMaskBitmapWidth = 120
    //验证合成图高度
    var mMaskBitmapHeight = 120

    //遮罩的偏移量
    private var dragerOffset = 0
    //验证码与合成图的高度比例
    private var heightPercent = 0f
    //控件宽度与源图宽度的缩放比例
    private var miniPercent = 0f

    //源图bitmap加载是否成功
    private var isLoadBitmapSuccess = true

    /**
     * Created once by loadAnimStart and reused after that; onDetachedFromWindow cancels it.
     */
    var mLoadingAnimator: ValueAnimator? = null
    private val density: Float

    /**
     * Scales each piece by miniPercent. Example: a 300 px wide view over a 600 px source gives
     * 0.5, so a 120x120 mask becomes 60x60. The shading bitmap takes the size just computed, or
     * the earlier size if maskBitmap is null.
     */
    private fun loadMaskBitmap(maskBitmap: Bitmap?, maskShaderBitmap: Bitmap?) {
        if (maskBitmap != null) {
            mMaskBitmapWidth = (maskBitmap.width * miniPercent).toInt()
            mMaskBitmapHeight = (maskBitmap.height * miniPercent).toInt()
            this.maskBitmap = scaleBitmap(maskBitmap, mMaskBitmapWidth, mMaskBitmapHeight)
        }
        if (maskShaderBitmap != null) {
            this.maskShaderBitmap = scaleBitmap(maskShaderBitmap, mMaskBitmapWidth, mMaskBitmapHeight)
        }

        // A new piece always starts at the left edge.
        dragerOffset = 0

        invalidate()

    }

    /**
     * Builds a scale matrix from target size over source size. For example, 120 to 60 gives 0.5 on
     * that axis, and createBitmap applies that matrix to the whole source.
     */
    private fun scaleBitmap(origin: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        if (origin == null) {
            return null
        }
        val height = origin.height
        val width = origin.width
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight) // 使用后乘
        // Passing false for filter turns bitmap filtering off during scaling.
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
    }

    /**
     * The image comes first, then the piece, then at most one overlay: loading takes priority,
     * then load error, then success.
     */
    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        //先画轮廓
        maskBitmap?.let {
            // Vertical position is mHeight times heightPercent; at a 200 px height and 0.3 that
            // puts the top of the piece at 60 px.
            canvas?.drawBitmap(it, dragerOffset.toFloat(), mHeight * heightPercent, null)
        }
        // 再画蒙层
        maskShaderBitmap?.let {
            canvas?.drawBitmap(it, dragerOffset.toFloat(), mHeight * heightPercent, null)
        }

        if (mLoading) {
            mSuccessDrawableBg?.setBounds(0, 0, mWidth, mHeight)
            mSuccessDrawableBg?.draw(canvas!!)

            mLoadingLeftDrawable?.let {
                // The left drawable's centre moves by (offset - 15) * density. Offset 0 puts it 15
                // dp left of centre, and 31 puts it 16 dp right; the right drawable uses (15 -
                // offset), so the two cross each other.
                val left = (mWidth / 2 - it.intrinsicWidth / 2 + (mLoadingOffset - 15) * density).toInt()
                val top = mHeight / 2 - it.intrinsicHeight / 2
                val right = (mWidth / 2 + it.intrinsicWidth / 2 + (mLoadingOffset - 15) * density).toInt()
                val bottom = mHeight / 2 + it.intrinsicHeight / 2
                it.setBounds(left, top, right, bottom)
            }
            mLoadingLeftDrawable?.draw(canvas!!)

            mLoadingRightDrawable?.let {
                val left = (mWidth / 2 - it.intrinsicWidth / 2 + (15 - mLoadingOffset) * density).toInt()
                val top = mHeight / 2 - it.intrinsicHeight / 2
                val right = (mWidth / 2 + it.intrinsicWidth / 2 + (15 - mLoadingOffset) * density).toInt()
                val bottom = mHeight / 2 + it.intrinsicHeight / 2
                it.setBounds(left, top, right, bottom)
            }
            mLoadingRightDrawable?.draw(canvas!!)
        } else {
            if (!isLoadBitmapSuccess) {
                mLoadErrorDrawable?.let {
                    val left = mWidth / 2 - it.intrinsicWidth / 2
                    // Raises the error icon 40 px above the centre to leave room for the text
                    // below it.
                    val top = mHeight / 2 - it.intrinsicHeight / 2 - 40
                    val right = mWidth / 2 + it.intrinsicWidth / 2
                    val bottom = mHeight / 2 + it.intrinsicHeight / 2 - 40  // Put drawable a little up...
                    it.setBounds(left, top, right, bottom)
                }
                mLoadErrorDrawable?.draw(canvas!!)
                // The text baseline is the stored centred y plus half the icon height minus 80,
                // which places the text relative to the raised icon.
                canvas?.drawText(mLoadFailString, mLoadErrorTextPoint.x.toFloat(), (mLoadErrorTextPoint.y + mLoadErrorDrawable!!.intrinsicHeight / 2 - 80).toFloat(), mLoadErrorTextPaint)
            } else {
                if (isMatchSuccess) {
                    mSuccessDrawableBg?.setBounds(0, 0, mWidth, mHeight)
                    mSuccessDrawableBg?.draw(canvas!!)

                    mSuccessDrawable?.let {
                        val left = mWidth / 2 - it.intrinsicWidth / 2
                        val top = mHeight / 2 - it.intrinsicHeight / 2 - 40
                        val right = mWidth / 2 + it.intrinsicWidth / 2
                        val bottom = mHeight / 2 + it.intrinsicHeight / 2 - 40  // Put drawable a little up...
                        it.setBounds(left, top, right, bottom)
                    }
                    mSuccessDrawable?.draw(canvas!!)

                    // With no text, for example after matchSuccess(0), only the background and the
                    // icon are drawn.
                    if (TextUtils.isEmpty(mSuccessString)) {
                        return
                    }

                    canvas?.drawText(mSuccessString!!, mSuccessTextPoint.x.toFloat(), (mSuccessTextPoint.y + mSuccessDrawable!!.intrinsicHeight / 2).toFloat(), mSuccessTextPaint)
                }
            }
        }

    }

    /**
     * 根据控件大小修改遮罩用的bitmap遮罩最大的滑动大小
     */
    val maxSwipeValue: Int
        get() = mWidth - mMaskBitmapWidth

    /**
     * Does not invalidate; callers redraw afterwards, or the next animation or state change does.
     */
    fun loadAnimFinish() {
        mLoading = false
        mLoadingAnimator?.cancel()
    }

    /**
     * A running animator is cancelled and then started again, so every call begins a fresh cycle
     * from offset 0.
     */
    fun loadAnimStart() {
        mLoading = true
        if (mLoadingAnimator != null) {
            if (mLoadingAnimator!!.isRunning) {
                mLoadingAnimator!!.cancel()
            }
        } else {
            mLoadingAnimator = ValueAnimator.ofInt(0, 31).apply {
                duration = LOADING_ANIM_DURATION
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener { animation ->
                    mLoadingOffset = animation.animatedValue as Int
                    // Each animation frame forces a redraw so that draw picks up the new offset.
                    invalidate()
                }
            }
        }
        mLoadingAnimator?.start()
    }

    /**
     * With resetDrager false, the piece stays where the user dropped it. This also clears any
     * earlier load-failure state.
     */
    fun matchFail(resetDrager: Boolean) {
        loadAnimFinish()
        isMatchSuccess = false
        isLoadBitmapSuccess = true
        if (resetDrager) {
            dragerOffset = 0
        }
        invalidate()
    }

    // 验证成功
    fun matchSuccess(time: Long = 0) {
        loadAnimFinish()
        isLoadBitmapSuccess = true

        // Time is in milliseconds, shown in seconds with one decimal place; 1500 gives 1.5.
        val m = CommonHelper.concatThreeStrings("只用了", DecimalFormat("0.0").format(time / 1000f), "S，这速度简直完美")
        mSuccessString = m
        val textBound = Rect()
        mSuccessTextPaint.getTextBounds(mSuccessString, 0, mSuccessString!!.length, textBound)
        val fm = mSuccessTextPaint.fontMetricsInt
        val x = measuredWidth / 2 - textBound.width() / 2
        // This centres the text vertically: (height - (bottom - top)) / 2 - top. With a height of
        // 200, top -15 and bottom 4, that gives 90 + 15 = 105 for the baseline.
        val y = (measuredHeight - fm.bottom + fm.top) / 2 - fm.top
        mSuccessTextPoint.x = x
        mSuccessTextPoint.y = y
        // A zero time clears the text after its position is computed, so draw shows only the
        // background and the icon.
        if (time == 0L) {
            mSuccessString = null
        }
        isMatchSuccess = true
        invalidate()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Taps do nothing unless the last image load failed.
        if (!isLoadBitmapSuccess) {
            mICaptchaListener?.reload()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching cancels the animator, so it is restarted here if loading was still on.
        if (mLoading && mLoadingAnimator?.isRunning == false) {
            mLoadingAnimator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        mLoadingAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The parent's measure spec is replaced, so the view's size is whatever mWidth and mHeight
        // hold, normally from setSize.
        setMeasuredDimension(mWidth, mHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        /* 图片加载失败时的文字高度在这里初始化 */
        mWidth = w
        // The error text position depends on the measured size, so it is computed again on every
        // size change.
        mHeight = h
        val textBound = Rect()
        mLoadErrorTextPaint.getTextBounds(mLoadFailString, 0, mLoadFailString.length, textBound)
        val fm = mLoadErrorTextPaint.fontMetricsInt
        val x = measuredWidth / 2 - textBound.width() / 2
        val y = (measuredHeight - fm.bottom + fm.top) / 2 - fm.top
        mLoadErrorTextPoint.x = x
        mLoadErrorTextPoint.y = y
    }

    /**
     * The value is not clamped here; the host should keep it between 0 and maxSwipeValue.
     */
    fun setCurrentSwipeValue(value: Int) {
        this.dragerOffset = value
        invalidate()
    }

    /**
     * Only redraws; the new view size takes effect through onMeasure on the next layout pass.
     */
    fun setSize(captchaViewWidth: Int, captchaViewHeight: Int, maskBitmapWidth: Int, maskBitmapHeight: Int) {
        mMaskBitmapWidth = maskBitmapWidth
        mMaskBitmapHeight = maskBitmapHeight
        mWidth = captchaViewWidth
        mHeight = captchaViewHeight
        invalidate()
    }

    /**
     * percentY becomes the piece's vertical position as a fraction of the view height.
     */
    fun setXYPercent(percentX: Float, percentY: Float) {
        this.maskPProportion = percentX
        this.heightPercent = percentY
    }

    /**
     * Must come after the width is known, because miniPercent is computed from mWidth. When
     * success is false, or the source is null, all bitmaps are cleared, the view enters the error
     * state and the listener's loadError is called.
     */
    fun setMaskAndSourceBitmap(success: Boolean = true, maskBitmap: Bitmap?, sourceBitmap: Bitmap?, maskShaderBitmap: Bitmap?) {
        this.isLoadBitmapSuccess = success
        loadAnimFinish()

        if (isLoadBitmapSuccess) {
            if (sourceBitmap == null) {
                isLoadBitmapSuccess = false
                this@SwipeCaptchaView.maskShaderBitmap = null
                this@SwipeCaptchaView.maskBitmap = null
                this@SwipeCaptchaView.setImageBitmap(null)
                mICaptchaListener?.loadError()
                return
            }
            // CENTER_CROP fills the view with the source, and miniPercent follows the same width
            // ratio so the piece matches the background scale.
            scaleType = ImageView.ScaleType.CENTER_CROP
            this@SwipeCaptchaView.setImageBitmap(sourceBitmap)
            miniPercent = mWidth.toFloat() / sourceBitmap.width
            loadMaskBitmap(maskBitmap, maskShaderBitmap)
        } else {
            this@SwipeCaptchaView.maskShaderBitmap = null
            this@SwipeCaptchaView.maskBitmap = null
            this@SwipeCaptchaView.setImageBitmap(null)
            mICaptchaListener?.loadError()
        }
    }

    /**
     * 设置验证回调监听
     **/
    fun setICaptchaListener(listener: ICaptchaListener) {
        mICaptchaListener = listener
    }

    /**
     * Loads the overlay drawables and sets up the text paints, sizing the text to 16 dp through
     * density.
     */
    init {
        density = resources.displayMetrics.density
        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)

        mLoadingLeftDrawable = ContextCompat.getDrawable(context, R.drawable.loading_left_drawable)

        mLoadingRightDrawable = ContextCompat.getDrawable(context, R.drawable.loading_right_drawable)

        mSuccessTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mSuccessTextPaint.color = Color.parseColor("#FF8634")
        mSuccessTextPaint.textSize = 16 * density

        mSuccessDrawable = ContextCompat.getDrawable(context, R.drawable.icon_success)

        mSuccessDrawableBg = ContextCompat.getDrawable(context, R.drawable.white_bg)

        mLoadErrorDrawable = ContextCompat.getDrawable(context, R.drawable.bg_failedtoload)

        mLoadErrorTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mLoadFailString = "图片加载失败,请点击刷新"
        mLoadErrorTextPaint.color = Color.parseColor("#666666")
        mLoadErrorTextPaint.textSize = 16 * density
        // Registers the view as its own click listener, which enables onClick for the
        // tap-to-reload case.
        setOnClickListener(this)
    }

    /**
     * 回调验证函数
     */
    interface ICaptchaListener {
        /*重新加载*/
        fun reload()

        //加载出错
        fun loadError()
    }
}
