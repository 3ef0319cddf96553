/*
 * Builds a slide-to-verify captcha from an inflated layout holding a SwipeCaptchaView, a drag
 * SeekBar, an error label, a refresh icon and a tips label. Sizes and the thumb drawable come from
 * XML attributes in the constructor, and the views are bound in onFinishInflate, so any method
 * touching them needs that to have run. Dragging moves the puzzle piece. On release the drag goes
 * to CallBack.requestMatchResult as a fraction, and the host answers through matchResult. Refresh
 * clicks and SwipeCaptchaView reload requests start the loading animation and call
 * CallBack.reload.
 */
package com.t3.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.jvm.JvmOverloads

/**
 * Title:验证码视图  集成 SwipeCaptchaView 及 seekbar
 */
class CaptchaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {
    private val iconTips: TextView

    val iconTipsView: TextView
        get() = iconTips

    // 临时的验证码 bitmap 宽度
    private var mCaptchaViewWidth = 0

    // 临时的验证码 bitmap 高度
    private var mCaptchaViewHeight = 0

    // 临时的掩盖 bitmap 宽度
    private var mMaskBitmapWidth = 0

    // 临时的掩盖 bitmap 高度
    private var mMaskBitmapHeight = 0

    // 临时的拖动球 drawable Id
    private var mDrawableResId = 0
    private var mDensity = 0f

    /**
     * Height is width divided by the width-to-height ratio, truncated; e.g. width 300 and radio
     * 2.5 give 120. The mask size from the attributes is kept. Needs swipeCaptchaView bound, and
     * returns this for chaining.
     */
    fun setSize(captchaVieWidth: Int, radio: Float): CaptchaView {
        mCaptchaViewWidth = captchaVieWidth
        mCaptchaViewHeight = (captchaVieWidth / radio).toInt()
        swipeCaptchaView.setSize(
            mCaptchaViewWidth,
            mCaptchaViewHeight,
            mMaskBitmapWidth,
            mMaskBitmapHeight
        )
        return this
    }

    /**
     * Falls back to a 150x80 dp captcha and a 30x30 dp mask, so density 2 gives 300x160 px. A
     * maskDrawable of 0 means none was given, and slide_mask is then used instead.
     */
    init {
        mDensity = context.resources.displayMetrics.density
        LayoutInflater.from(context).inflate(R.layout.captcha_view_layout, this)
        iconTips = findViewById(R.id.icon_tips)
        gravity = Gravity.CENTER_HORIZONTAL
        val array = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CaptchaView,
            defStyleAttr, 0
        )
        mCaptchaViewWidth =
            array.getDimension(R.styleable.CaptchaView_captchaWidth, 150 * mDensity).toInt()
        mCaptchaViewHeight =
            array.getDimension(R.styleable.CaptchaView_captchaHeight, 80 * mDensity).toInt()
        mMaskBitmapWidth =
            array.getDimension(R.styleable.CaptchaView_maskWidth, 30 * mDensity).toInt()
        mMaskBitmapHeight =
            array.getDimension(R.styleable.CaptchaView_maskHeight, 30 * mDensity).toInt()
        mDrawableResId = array.getResourceId(R.styleable.CaptchaView_maskDrawable, 0)
        array.recycle()
    }

    /**
     * Set at construction, so a success reported before any drag is timed from then.
     */
    private var startVerifyTime = System.currentTimeMillis()
    private lateinit var dragSeekBar: SeekBar
    private lateinit var errorTextView: TextView
    private lateinit var refreshImageView: ImageView
    private lateinit var swipeCaptchaView: SwipeCaptchaView
    private var mCallBack: CallBack? = null
    /**
     * Re-enables dragging after a failed match. False leaves the thumb where the user dropped it,
     * and true also returns it to 0.
     */
    fun reset(resetDrager: Boolean) {
        swipeCaptchaView.matchFail(resetDrager)
        dragSeekBar.isEnabled = true
        if (resetDrager) {
            dragSeekBar.progress = 0
        }
    }

    /**
     * Every progress change moves the piece, programmatic ones included, so setting progress to 0
     * also moves the piece back.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        swipeCaptchaView.setCurrentSwipeValue(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Refreshed on each touch start so the SeekBar range matches SwipeCaptchaView's current
        // maxSwipeValue.
        dragSeekBar.max = swipeCaptchaView.maxSwipeValue
        startVerifyTime = System.currentTimeMillis()
        errorTextView.visibility =
            GONE
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Disables the bar and shows the loading animation until the host replies through
        // matchResult.
        loadAnimStart()
        if (mCallBack != null) {
            // Sends progress divided by swipeCaptchaView.mWidth; e.g. progress 150 with mWidth 300
            // sends 0.5.
            mCallBack!!.requestMatchResult(
                (seekBar!!.progress.toFloat() / swipeCaptchaView.mWidth.toFloat())
            )
    }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }

    fun setRefreshIconState(hide: Boolean = false): CaptchaView {
        if (hide) {
            refreshImageView.visibility =
                GONE
            iconTipsView.visibility =
                VISIBLE
        } else {
            refreshImageView.visibility = VISIBLE
            iconTipsView.visibility = GONE
        }
        return this
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        errorTextView = findViewById(R.id.error_tip)
        errorTextView.visibility = GONE
        refreshImageView = findViewById<ImageView>(R.id.icon_refresh)
        dragSeekBar = findViewById<SeekBar>(R.id.dragBar)
        swipeCaptchaView = findViewById<SwipeCaptchaView>(R.id.swipeCaptchaView)
        dragSeekBar.setOnSeekBarChangeListener(this)
        // Clicks are ignored while the loading animator runs, so repeated taps do not fire several
        // reloads; the click is tracked either way.
        refreshImageView.setOnClickListener { view ->
            if (!swipeCaptchaView.mLoadingAnimator?.isRunning!!) {
                loadAnimStart()
                if (mCallBack != null) {
                    mCallBack!!.reload()
                }
                errorTextView.visibility = GONE
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        swipeCaptchaView.setSize(
            mCaptchaViewWidth,
            mCaptchaViewHeight,
            mMaskBitmapWidth,
            mMaskBitmapHeight
        )
        if (mDrawableResId > 0) {
            dragSeekBar.thumb = ContextCompat.getDrawable(context, mDrawableResId)
        } else {
            dragSeekBar.thumb = ContextCompat.getDrawable(context, R.drawable.slide_mask)
        }
        // The offset is 5 dp converted to pixels.
        dragSeekBar.thumbOffset = (5 * mDensity).toInt()

        swipeCaptchaView.setICaptchaListener(object : SwipeCaptchaView.ICaptchaListener {
            // Resets the bar, removes its thumb and disables it. setCaptchaBitmapAndPercent
            // restores the thumb and enables the bar again.
            override fun loadError() {
                dragSeekBar.progress = 0
                dragSeekBar.thumb = null
                dragSeekBar.thumbOffset = 0
                dragSeekBar.isEnabled = false
            }

            // Setting progress to 0 also moves the piece back through onProgressChanged before new
            // images are requested.
            override fun reload() {
                dragSeekBar.progress = 0
                loadAnimStart()
                if (mCallBack != null) {
                    mCallBack!!.reload()
                }
            }
        })
    }

    fun loadAnimStart() {
        dragSeekBar.isEnabled = false
        swipeCaptchaView.loadAnimStart()
    }

    fun loadBitmapError() {
        swipeCaptchaView.loadAnimFinish()
        swipeCaptchaView.setMaskAndSourceBitmap(false, null, null, null)
    }

    /**
     * On success, passes the milliseconds since the drag began and disables refresh. On failure,
     * re-enables dragging without moving the thumb and shows errorMsg only if it is non-null.
     */
    fun matchResult(success: Boolean, errorMsg: String? = null) {
        swipeCaptchaView.loadAnimFinish()
        if (success) {
            swipeCaptchaView.matchSuccess(System.currentTimeMillis() - startVerifyTime)
            refreshImageView.isEnabled = false
        } else {
            reset(false)
            errorMsg?.apply {
                errorTextView.text = this
                errorTextView.visibility = VISIBLE
            }
        }
    }

    fun setCallBack(callBack: CallBack): CaptchaView {
        mCallBack = callBack
        return this
    }

    /**
     * x and y go to setXYPercent before the bitmaps are set. The thumb is rebuilt each time
     * because loadError may have cleared it, and its bounds are its intrinsic size. The offset
     * here is 10 px and is not scaled by density.
     */
    fun setCaptchaBitmapAndPercent(
        x: Float, y: Float, maskBitmap: Bitmap, sourceBitmap: Bitmap,
        maskShaderBitmap: Bitmap?
    ): CaptchaView {
        reset(true)
        swipeCaptchaView.setXYPercent(x, y)
        swipeCaptchaView.setMaskAndSourceBitmap(true, maskBitmap, sourceBitmap, maskShaderBitmap)
        dragSeekBar.isEnabled = true
        var drawable: Drawable?
        drawable = if (mDrawableResId > 0){
            ContextCompat.getDrawable(context, mDrawableResId)
        }else {
            ContextCompat.getDrawable(context, R.drawable.slide_mask)
        }
        if (drawable != null) {
            // 设置拖动坐标轴
            drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight);
        }
        dragSeekBar.thumb = drawable
        dragSeekBar.thumbOffset = 10
        return this
    }

    /**
     * requestMatchResult receives the drag fraction sent on release, and reload must supply new
     * images.
     */
    interface CallBack {
        fun requestMatchResult(value: Float)
        fun reload()
    }
}
