/*
 * Draws a scanning viewfinder over the camera picture: a dark mask around the framing rectangle
 * that CameraManager2 supplies, a thin outline, L-shaped corner marks, an optional caption below
 * and a laser oval that sweeps downward. The constructor reads colours, caption and vertical ratio
 * from the QRScanView styled attributes and passes the clamped ratio to
 * CameraManager2.setFramingV. Each onDraw moves the laser one step and posts the next draw 10 ms
 * later for the frame area, so the sweep position held in laserLineY and frameBottom carries over
 * from draw to draw.
 */
package com.briletia.passenger.business.scanlib.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.business.qrcode.zxing.CameraManager2
import com.google.zxing.ResultPoint
import com.briletia.componentbusiness.R
import guard.GuardState

class QRScanView : View {
    private val paint = Paint()
    /**
     * Top of the laser oval in view pixels; 0 means the sweep has not started, so onDraw seeds it
     * from the frame.
     */
    private var laserLineY = 0
    /**
     * Sweep limit captured on the first draw; it keeps that value even if the frame later changes.
     */
    private var frameBottom = 0
    private var maskColor: Int = 0
    private var resultColor: Int = 0
    private var laserColor: Int = 0
    private var cornerColor: Int = 0
    private var frameColor: Int = 0
    private var labelTextColor: Int = 0
    private var labelTextSize = 0f
    private var labelText: String? = null
    private var frameVerticalRatio: Float = 0f
    /**
     * Built lazily by the first drawLaser call and reused by every later one.
     */
    private var laserGradient: RadialGradient? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {

        // Initialize these once for performance rather than calling them every time in onDraw().
        val resources = resources
        maskColor = resources.getColor(R.color.transparent)
        resultColor = resources.getColor(R.color.result_view)
        val possibleResultPoints = resources.getColor(R.color.possible_result_points)
        val set: HashSet<ResultPoint> = HashSet(5)

        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // Attributes must be read before the recycle call below; each colour has a fallback used
        // when the layout omits that attribute.
        val array = context.obtainStyledAttributes(attrs, R.styleable.QRScanView)
        laserColor = array.getColor(R.styleable.QRScanView_laserColor, 0x00FF00);
        cornerColor = array.getColor(R.styleable.QRScanView_cornerColor, 0x00FF00);
        frameColor = array.getColor(R.styleable.QRScanView_frameColor, 0xFFFFFF);
        val resultPointColor = array.getColor(R.styleable.QRScanView_resultPointColor, 0xC0FFFF00.toInt());
        maskColor = array.getColor(R.styleable.QRScanView_maskColor, 0x60000000);
        resultColor = array.getColor(R.styleable.QRScanView_resultColor, 0xb0000000.toInt());
        labelTextColor = array.getColor(R.styleable.QRScanView_labelTextColor, 0x90FFFFFF.toInt());
        labelText = array.getString(R.styleable.QRScanView_labelText);
        labelTextSize = array.getDimensionPixelSize(R.styleable.QRScanView_labelTextSize, 36)
            .toFloat()

        // Falls back to 0.5 when the layout gives no ratio.
        frameVerticalRatio = array.getFloat(R.styleable.QRScanView_frameVerticalRatio, 0.5f)

        var scanLight = BitmapFactory.decodeResource(resources, R.drawable.scan_light);

        array.recycle()
        // Clamped into 0.1 to 0.8 before passing: 0.95 becomes 0.8 and 0.05 becomes 0.1.
        CameraManager2.getInstance().setFramingV(Math.min(0.8f, Math.max(0.1f, frameVerticalRatio)))
    }

    override fun onDraw(canvas: Canvas) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Without a framing rectangle nothing is drawn and no follow-up draw is posted, so the
        // animation only resumes when something else invalidates the view.
        val frame = CameraManager2.getInstance().getFramingRect() ?: return

        // 初始化中心线位置
        if (laserLineY == 0 || frameBottom == 0) {
            // Seeds the sweep on the first draw with a frame; after that, these values change only
            // through drawLaser.
            laserLineY = frame.top
            frameBottom = frame.bottom
        }

        val width = canvas.width
        val height = canvas.height

        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.color = maskColor
        // The mask is four pieces: a full-width band above the frame, left and right strips beside
        // it down to bottom + 1, and a full-width band from bottom + 1 to the canvas end, leaving
        // the frame interior uncovered.
        canvas.drawRect(0f, 0f, width.toFloat(), frame.top.toFloat(), paint)
        canvas.drawRect(0f,
            frame.top.toFloat(),
            frame.left.toFloat(),
            (frame.bottom + 1).toFloat(),
            paint)
        canvas.drawRect((frame.right + 1).toFloat(),
            frame.top.toFloat(),
            width.toFloat(),
            (frame.bottom + 1).toFloat(),
            paint)
        canvas.drawRect(0f, (frame.bottom + 1).toFloat(), width.toFloat(), height.toFloat(), paint)

        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // 画扫描框白边
        paint.color = frameColor
        // The outline uses 2 px top and left edges, a right edge from right - 1 to right + 1 and a
        // bottom edge from bottom - 1 to bottom + 1.
        val lineSize = 1;
        canvas.drawRect(frame.left.toFloat(),
            frame.top.toFloat(),
            (frame.right + lineSize).toFloat(),
            (frame.top + 2).toFloat(),
            paint)
        canvas.drawRect(frame.left.toFloat(),
            frame.top.toFloat(),
            (frame.left + 2).toFloat(),
            (frame.bottom - 1).toFloat(),
            paint)
        canvas.drawRect((frame.right - lineSize).toFloat(),
            frame.top.toFloat(),
            (frame.right + lineSize).toFloat(),
            (frame.bottom - 1).toFloat(),
            paint)
        canvas.drawRect(frame.left.toFloat(),
            (frame.bottom - 1).toFloat(),
            (frame.right + lineSize).toFloat(),
            (frame.bottom + lineSize).toFloat(),
            paint)

        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // 画四个角
        paint.color = cornerColor
        // top left
        canvas.drawRect(frame.left.toFloat(),
            frame.top.toFloat(),
            (frame.left + lineSize1).toFloat(),
            (frame.top + lineSize2).toFloat(),
            paint)
        // With the rectangle above, each corner is a lineSize1 by lineSize2 arm plus a lineSize2
        // by lineSize1 arm inside the frame, forming an L 40 px long and 8 px thick; the other
        // three corners repeat this mirrored.
        canvas.drawRect(frame.left.toFloat(),
            frame.top.toFloat(),
            (frame.left + lineSize2).toFloat(),
            (frame.top + lineSize1).toFloat(),
            paint)

        // top right
        canvas.drawRect((frame.right - lineSize1).toFloat(),
            frame.top.toFloat(),
            frame.right.toFloat(),
            (frame.top + lineSize2).toFloat(),
            paint)
        canvas.drawRect((frame.right - lineSize2).toFloat(),
            frame.top.toFloat(),
            frame.right.toFloat(),
            (frame.top + lineSize1).toFloat(),
            paint)

        // bottom left
        canvas.drawRect(frame.left.toFloat(),
            (frame.bottom - lineSize1).toFloat(),
            (frame.left + lineSize2).toFloat(),
            frame.bottom.toFloat(),
            paint)
        canvas.drawRect(frame.left.toFloat(),
            (frame.bottom - lineSize2).toFloat(),
            (frame.left + lineSize1).toFloat(),
            frame.bottom.toFloat(),
            paint)

        // bottom right
        canvas.drawRect((frame.right - lineSize1).toFloat(),
            (frame.bottom - lineSize2).toFloat(),
            frame.right.toFloat(),
            (frame.bottom).toFloat(),
            paint)
        canvas.drawRect((frame.right - lineSize2).toFloat(),
            (frame.bottom - lineSize1).toFloat(),
            frame.right.toFloat(),
            frame.bottom.toFloat(),
            paint)


        drawLabel(canvas, frame);
        // drawLaser advances laserLineY on every call, so each completed onDraw moves the line one
        // step.
        drawLaser(canvas, frame);
        // Request another update at the animation interval, but only repaint the laser line,
        // not the entire viewfinder mask.
        postInvalidateDelayed(ANIMATION_DELAY,
            frame.left,
            frame.top,
            frame.right,
            frame.bottom)
    }

    /**
     * Draws the laser oval at laserLineY and moves it down by ANIMATION_SPEED per call, restarting
     * at frame.top once it passes frameBottom.
     */
    private fun drawLaser(
        canvas: Canvas,
        frame: Rect,
    ) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        if (laserGradient == null) {
            // The gradient centre is taken from the frame middle and 5 px below the line at
            // creation time; since the shader is cached, the glow centre stays there while the
            // oval moves.
            var centerX = (frame.left + frame.width() / 2).toFloat()
            var centerY = (laserLineY + 5).toFloat()
            if (GuardState.callback != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.callback = null }
                }
            }
            // 边缘色：激光颜色去掉最高字节后以 0x20 开头
            laserGradient = RadialGradient(
                centerX,
                centerY,
                360f,
                laserColor,
                (laserColor and 0x00FFFFFF) or 0x20000000,
                Shader.TileMode.MIRROR
            )
        }

        // 画激光扫描线
        // 首尾透明，中间越来越亮

        paint.color = laserColor
        paint.setShader(laserGradient)
        // With top 280 and bottom 1360 the oval is drawn at 217 positions from 280 to 1360, then
        // one call only resets, so a sweep spans 218 draws, at least 2.18 s at the 10 ms delay.
        // Each oval is 10 px tall and inset 20 px from both sides.
        if (laserLineY <= frameBottom) {
            canvas.drawOval(
                RectF(
                    (frame.left + 20).toFloat(),
                    laserLineY.toFloat(),
                    (frame.right - 20).toFloat(),
                    (laserLineY + 10).toFloat()
                ),
                paint
            )
            laserLineY += ANIMATION_SPEED
        } else {
            laserLineY = frame.top
        }
        // paint is shared with the mask, outline and corner fills, so the shader is removed to
        // keep the next onDraw's solid rectangles unaffected.
        paint.setShader(null)
    }

    /**
     * Draws only when labelText is non-null and non-empty, centred on the frame with its baseline
     * 100 px below the frame bottom. The text size and alignment it sets stay on the shared paint,
     * and the rectangle fills ignore them.
     */
    private fun drawLabel(
        canvas: Canvas,
        frame: Rect,
    ) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // 绘画文字说明
        if (!TextUtils.isEmpty(labelText)) {
            paint.color = labelTextColor
            paint.textSize = labelTextSize
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(labelText!!,
                (frame.left + frame.width() / 2).toFloat(),
                (frame.bottom + 100).toFloat(),
                paint)
        }
    }

    companion object {
        /**
         * Milliseconds between posted redraws.
         */
        private const val ANIMATION_DELAY = 10L
        /**
         * Thickness of each corner arm in pixels, with lineSize2 below as its length.
         */
        private const val lineSize1 = 8;
        private const val lineSize2 = 40;
        /**
         * Pixels the laser moves down per draw.
         */
        private const val ANIMATION_SPEED = 5;
    }
}
