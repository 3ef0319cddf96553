/*
 * Shows a swipe-captcha image: the source bitmap fills the view, and a scaled mask piece and its
 * shader overlay are drawn on top at a horizontal offset the host sets through
 * setCurrentSwipeValue. The host drives three flags: loading (with swipeProgress placing the
 * loading drawables), loadSuccess (set by setMaskAndSourceBitmap) and verifySuccess (set by
 * verifySuccess). draw paints the piece first, then at most one overlay, checking loading, then
 * load failure, then success. The mask is scaled from viewWidth, which onSizeChanged fills, so
 * bitmaps should be supplied after layout.
 */
package com.briletia.aui.form.captcha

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
import com.briletia.aui.form.R
import app.util.CommonHelper
import java.text.DecimalFormat

class T3SwipeCaptchaView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), View.OnClickListener {
    /**
     * Callbacks to the host: loadError fires when setMaskAndSourceBitmap gets a failed load or a
     * null source, and reload fires on a click while the load has failed.
     */
    interface CaptchaListener {
        fun loadError()
        fun reload()
    }

    private var captchaListener: CaptchaListener? = null


    var viewWidth = 0
    /**
     * Alias of viewHeight; mWidth, mMaskBitmapWidth, mMaskBitmapHeight and mLoadingAnimator
     * likewise read and write their backing fields.
     */
    var mHeight: Int
        get() = viewHeight
        set(height) {
            viewHeight = height
        }

    var viewHeight = 0

    private var scaledMaskBitmap: Bitmap? = null
    private var scaledShaderBitmap: Bitmap? = null
    private var currentSwipeValue = 0
    /**
     * Rightmost offset that keeps the piece inside the view, e.g. 900 - 120 = 780 px.
     */
    val maxSwipeValue: Int
        get() = viewWidth - maskWidth
    /**
     * Always 0, so the piece's top edge sits on the view's top edge.
     */
    private val verticalFactor = 0f
    var loading = false
    /**
     * Read only while loading; at 15 both loading drawables are centred, and each unit away moves
     * them density px in opposite directions.
     */
    var swipeProgress = 0
    private var loadingAnimator: ValueAnimator? = null
    /**
     * Clears the loading overlay and stops the animator; both result paths call this first, so the
     * next draw shows the image or the result.
     */
    fun loadAnimFinish() {
        loading = false
        loadingAnimator?.cancel()
    }

    var verifySuccess = false
    private var successText: String? = null
    /**
     * Default piece size in px, kept until a mask bitmap is scaled, and reused to size the shader
     * when no mask is given.
     */
    var maskWidth = 120
    var maskHeight = 120
    var loadSuccess = true
    private var failTextPosition = Point()
    private var successTextPosition = Point()
    private var density = 0f

    private var leftDrawable: Drawable? = null
    private var rightDrawable: Drawable? = null
    private var successPaint: Paint
    private var successDrawable: Drawable? = null
    private var backgroundDrawable: Drawable? = null
    private var failedDrawable: Drawable? = null
    private var failedPaint: Paint
    private var failedText: String

    var mLoadingAnimator: ValueAnimator?
        get() = loadingAnimator
        set(loadingAnimator) {
            this.loadingAnimator = loadingAnimator
        }

    var mICaptchaListener: CaptchaListener?
        get() = captchaListener
        set(iCaptchaListener) {
            captchaListener = iCaptchaListener
        }

    var mMaskBitmapWidth: Int
        get() = maskWidth
        set(maskBitmapWidth) {
            maskWidth = maskBitmapWidth
        }

    var mMaskBitmapHeight: Int
        get() = maskHeight
        set(maskBitmapHeight) {
            maskHeight = maskBitmapHeight
        }

    var mWidth: Int
        get() = viewWidth
        set(width) {
            viewWidth = width
        }


    /**
     * The piece is drawn before any overlay, so the loading, failure and success layers cover it.
     */
    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        if (scaledMaskBitmap != null && canvas != null) {
            canvas.drawBitmap(scaledMaskBitmap!!, currentSwipeValue.toFloat(), viewHeight * verticalFactor, null)
        }
        if (scaledShaderBitmap != null && canvas != null) {
            canvas.drawBitmap(scaledShaderBitmap!!, currentSwipeValue.toFloat(), viewHeight * verticalFactor, null)
        }

        if (loading) {
            backgroundDrawable?.setBounds(0, 0, viewWidth, viewHeight)
            backgroundDrawable?.draw(canvas!!)
            if (leftDrawable != null) {
                // With density 2 and swipeProgress 0 the left drawable sits 30 px left of centre
                // and the right one 30 px right of it; at 30 they have swapped sides.
                leftDrawable!!.setBounds(((swipeProgress - 15) * density + (viewWidth / 2 - leftDrawable!!.intrinsicWidth / 2)).toInt(), viewHeight / 2 - leftDrawable!!.intrinsicHeight / 2, ((swipeProgress - 15) * density + (viewWidth / 2 + leftDrawable!!.intrinsicWidth / 2)).toInt(), viewHeight / 2 + leftDrawable!!.intrinsicHeight / 2)
            }
            leftDrawable?.draw(canvas!!)
            if (rightDrawable != null) {
                rightDrawable!!.setBounds(((15 - swipeProgress) * density + (viewWidth / 2 - rightDrawable!!.intrinsicWidth / 2)).toInt(), viewHeight / 2 - rightDrawable!!.intrinsicHeight / 2, ((15 - swipeProgress) * density + (viewWidth / 2 + rightDrawable!!.intrinsicWidth / 2)).toInt(), viewHeight / 2 + rightDrawable!!.intrinsicHeight / 2)
            }
            rightDrawable?.draw(canvas!!)
            // Returning here gives loading priority over the failure and success states.
            return
        }
        if (!loadSuccess) {
            if (failedDrawable != null) {
                // The icon is centred and lifted 40 px; the text baseline below comes from
                // onSizeChanged, shifted by half the icon height minus 80.
                failedDrawable!!.setBounds(viewWidth / 2 - failedDrawable!!.intrinsicWidth / 2,
                        viewHeight / 2 - failedDrawable!!.intrinsicHeight / 2 - 40,
                        viewWidth / 2 + failedDrawable!!.intrinsicWidth / 2,
                        viewHeight / 2 + failedDrawable!!.intrinsicHeight / 2 - 40)
            }
            failedDrawable?.draw(canvas!!)
            // No background is drawn in this state, so the icon and text sit over whatever the
            // view shows, which after a failure is no image.
            canvas?.drawText(failedText,
                    failTextPosition.x.toFloat(),
                    (failTextPosition.y + failedDrawable!!.intrinsicHeight / 2 - 80).toFloat(),
                    failedPaint)
            return
        }
        if (verifySuccess) {
            backgroundDrawable?.setBounds(0, 0, viewWidth, viewHeight)
            backgroundDrawable?.draw(canvas!!)
            if (successDrawable != null) {
                successDrawable!!.setBounds(viewWidth / 2 - successDrawable!!.intrinsicWidth / 2,
                        viewHeight / 2 - successDrawable!!.intrinsicHeight / 2 - 40,
                        viewWidth / 2 + successDrawable!!.intrinsicWidth / 2,
                        viewHeight / 2 + successDrawable!!.intrinsicHeight / 2 - 40)
            }
            successDrawable?.draw(canvas!!)
            // verifySuccess nulls the text for a time of 0, leaving only the icon.
            if (TextUtils.isEmpty(successText)) {
                return
            }
            canvas?.drawText(successText!!,
                    successTextPosition.x.toFloat(),
                    (successTextPosition.y + successDrawable!!.intrinsicHeight / 2).toFloat(),
                    successPaint)
        }
    }

    private var scaleRatio = 0f

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Clicks reload only after a failed load; in other states only the click tracking runs.
        if (!loadSuccess) {
            captchaListener?.reload()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Paints and drawables are set up once; text sizes are 16 dp converted with the screen
     * density.
     */
    init {
        density = context.resources.displayMetrics.density
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
        leftDrawable = ContextCompat.getDrawable(context, R.drawable.loading_left_drawable)
        rightDrawable = ContextCompat.getDrawable(context, R.drawable.loading_right_drawable)
        successPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        successPaint.color = Color.parseColor("#FF8634")
        successPaint.textSize = 16 * density
        successDrawable = ContextCompat.getDrawable(context, R.drawable.icon_success)
        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.white_bg)
        failedDrawable = ContextCompat.getDrawable(context, R.drawable.bg_failedtoload)
        failedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        failedText = "图片加载失败,请点击刷新"
        failedPaint.color = Color.parseColor("#666666")
        failedPaint.textSize = 16 * density
        setOnClickListener(this)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the animation if the view was detached mid-load, since onDetachedFromWindow
        // cancels it without clearing loading.
        if (loading && loadingAnimator?.isRunning == false) {
            loadingAnimator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        loadingAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The size comes from viewWidth and viewHeight, not from the specs, so before the first
        // size change it is whatever the host set through mWidth and mHeight.
        setMeasuredDimension(viewWidth, viewHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h

        //设置text
        val failBounds = Rect()
        failedPaint.getTextBounds(failedText, 0, failedText.length, failBounds)
        val failedFontMetricsInfo = failedPaint.fontMetricsInt
        failTextPosition.x = measuredWidth / 2 - failBounds.width() / 2
        // Centres the text vertically: with height 200, top -40 and bottom 10, the baseline is
        // (200 - 10 - 40) / 2 + 40 = 115, so the text spans 75 to 125 around the middle at 100.
        failTextPosition.y = (measuredHeight - failedFontMetricsInfo.bottom + failedFontMetricsInfo.top) / 2 - failedFontMetricsInfo.top
    }

    /**
     * Scales each axis on its own, so the aspect ratio changes when the ratios differ; e.g.
     * 300x150 to 150x75 uses 0.5 on both. Filtering is off.
     */
    fun scaleBitmap(origin: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        val height = origin.height
        val width = origin.width
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
    }

    /**
     * Callers should keep the value between 0 and maxSwipeValue; it is drawn as given.
     */
    fun setCurrentSwipeValue(currentSwipeValue: Int) {
        this.currentSwipeValue = currentSwipeValue
        invalidate()
    }

    /**
     * Shows the success overlay with the time the swipe took, e.g. 1500 ms reads "只用了1.5S，这速度简直完美";
     * a time of 0 shows the icon only.
     */
    fun verifySuccess(time: Long) {
        loadAnimFinish()
        loadSuccess = true
        // The format keeps one decimal, e.g. 1500 ms gives 1.5 and 1234 ms gives 1.2.
        successText = CommonHelper.concatThreeStrings("只用了", DecimalFormat("0.0").format(time / 1000f), "S，这速度简直完美")
        val textBound = Rect()
        successPaint.getTextBounds(successText, 0, successText!!.length, textBound)
        val fm = successPaint.fontMetricsInt
        // The position is measured from the full text even when it is cleared below; draw centres
        // the text the same way as the failure text.
        successTextPosition.x = measuredWidth / 2 - textBound.width() / 2
        successTextPosition.y = (measuredHeight - fm.bottom + fm.top) / 2 - fm.top
        if (time == 0L) {
            successText = null
        }
        verifySuccess = true
        invalidate()
    }

    fun setICaptchaListener(listener: CaptchaListener) {
        captchaListener = listener
    }

    /**
     * The mask is scaled by viewWidth over the source width, e.g. a 300 px source in a 900 px view
     * gives 3, turning a 40x40 mask into 120x120, while the source itself is centre-cropped.
     */
    fun setMaskAndSourceBitmap(isLoadSuccess: Boolean, maskBitmap: Bitmap?, sourceBitmap: Bitmap?, maskShaderBitmap: Bitmap?) {
        loadSuccess = isLoadSuccess
        loadAnimFinish()
        if (loadSuccess) {
            // A success flag with no source is treated as a failure, which clears both pieces and
            // reports loadError.
            if (sourceBitmap == null) {
                loadSuccess = false
                scaledShaderBitmap = null
                scaledMaskBitmap = null
                setImageBitmap(null)
                captchaListener?.loadError()
            } else {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageBitmap(sourceBitmap)
                scaleRatio = viewWidth.toFloat() / sourceBitmap.width
                if (maskBitmap != null) {
                    maskWidth = (maskBitmap.width * scaleRatio).toInt()
                    maskHeight = (maskBitmap.height * scaleRatio).toInt()
                    scaledMaskBitmap = scaleBitmap(maskBitmap, maskWidth, maskHeight)
                }
                if (maskShaderBitmap != null) {
                    // The shader takes the mask's scaled size so the two layers overlap exactly.
                    scaledShaderBitmap = scaleBitmap(maskShaderBitmap, maskWidth, maskHeight)
                }
                // A new puzzle starts with the piece back at offset 0.
                this.currentSwipeValue = 0
                invalidate()
            }
        } else {
            scaledShaderBitmap = null
            scaledMaskBitmap = null
            setImageBitmap(null)
            captchaListener?.loadError()
        }
    }
}
