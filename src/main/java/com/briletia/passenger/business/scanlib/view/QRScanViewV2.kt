/*
 * Draws a laser image that sweeps down the scan square of an attached CameraPreview, fading in
 * over the top fifth and out over the bottom fifth, plus an optional marker image at a detected
 * point mapped from camera coordinates into preview coordinates. The laser appears only after
 * setCameraPreview; CameraManager2's framing rectangle only gates drawing and bounds the posted
 * redraw. Redraws repeat every 10 ms while resultPointVisible is false.
 */
package com.briletia.passenger.business.scanlib.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import app.business.qrcode.zxing.CameraManager2
import com.google.zxing.ResultPoint
import com.briletia.componentbusiness.R
import guard.GuardState

/**
 * @Description 动画和布袋使用可绘制位图
 */
class QRScanViewV2 : View {
    private val paint = Paint()
    private var laserLineY = 0
    private var frameBottom = 0
    /**
     * Null until setCameraPreview; while null, neither the laser nor the marker's coordinate
     * mapping happens.
     */
    private var cameraPreview: CameraPreview? = null

    private val laserBitmap = BitmapFactory.decodeResource(resources, R.drawable.scan_light)

    private val resultPointBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.icon_scan_qrcode_result_point)
    /**
     * Read on each onDraw; nothing here invalidates when it or resultPointVisible is set, so a
     * change shows on the next draw.
     */
    var resultPoint: ResultPoint? = null
    var resultPointVisible = false


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)


    override fun onDraw(canvas: Canvas) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // When null, onDraw returns before posting a redraw, so the animation stops until
        // something else invalidates the view.
        val frame = CameraManager2.getInstance().getFramingRect() ?: return

        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        val framingRect = cameraPreview?.getFramingScanRect()
        if (framingRect != null && framingRect.width() != 0 && framingRect.height() != 0) {
            // Seeds the sweep from the preview's square on the first laser draw; frameBottom then
            // stays fixed.
            if (laserLineY == 0 || frameBottom == 0) {
                laserLineY = framingRect.top
                frameBottom = framingRect.bottom

            }
            // Advanced before drawing, so the first image sits 5 px below the top. The image is
            // scaled to the square's width with its aspect kept: a 540 by 60 bitmap on a 1080-wide
            // square gives a factor of 0.5 and a height of 120. Its left edge is 0, which equals
            // the square's left as CameraPreview computes it.
            laserLineY += ANIMATION_SPEED

            // 激光扫描图

            // 激光上下矩形
            val rectLaser = Rect(
                (framingRect.width() * 0f).toInt(),
                laserLineY,
                (framingRect.width() * 1f).toInt() + (framingRect.width() * 0f).toInt(),
                (laserBitmap.height / (laserBitmap.width * 1f / (framingRect.width() * 1f).toInt())).toInt() + laserLineY
            )

            // Each fade zone is a fifth of the square: top 280 and bottom 1360 give 216 px. At 388
            // alpha is 108 / 216 * 255 = 127; at 1306 it is 54 / 216 * 255 = 63.
            val segmentHeight = (framingRect.bottom - framingRect.top) / 5f
            val alpha = if (laserLineY < framingRect.top + segmentHeight) {
                ((laserLineY - framingRect.top) / segmentHeight * 255f).toInt()
            } else if (laserLineY >= frameBottom - segmentHeight && laserLineY < frameBottom){
                ((frameBottom - laserLineY) / segmentHeight * 255f).toInt()
            } else if (laserLineY >= frameBottom) {
                0
            } else {
                255
            }
            paint.alpha = alpha
            canvas.drawBitmap(laserBitmap, null, rectLaser, paint)

            // At or past the bottom the image was drawn with alpha 0, and the next draw restarts
            // at the top.
            if (laserLineY >= frameBottom) {
                laserLineY = framingRect.top
            }

        }

        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }

        // 绘画指示点
        if (resultPointVisible && resultPoint != null) {
            resultPoint?.let { rp ->

                // 转换到预览窗口的坐标
                var mappedResultPoint = rp
                // Scales by preview height over resolution x and shifts left by the same overflow
                // CameraPreview.onLayout uses. With a 1080 by 1920 preview and a 1280 by 960
                // resolution, rateInv is 1.5 and rate is 180, so (400, 300) maps to (420, 450);
                // otherwise the raw point is used.
                cameraPreview?.let { preview ->
                    CameraManager2.getInstance().getCameraResolution()?.let {
                        if (preview.width != 0 && preview.height != 0 && it.x != 0 && it.y != 0) {
                            val rateInv = 1f * preview.height / it.x
                            val rate = (preview.height * it.y / it.x - preview.width) / 2
                            mappedResultPoint = ResultPoint(
                                (rp.x * rateInv - rate).toInt().toFloat(),
                                (rp.y * rateInv).toInt().toFloat()
                            )
                        }
                    }
                }

                // A separate paint keeps the laser's alpha from dimming the marker.
                val rp_paint = Paint()
                rp_paint.shader = null
                // Centres the marker bitmap on the mapped point at its own size.
                val rect = Rect(
                    (mappedResultPoint.x - resultPointBitmap.width / 2).toInt(),
                    (mappedResultPoint.y - resultPointBitmap.height / 2).toInt(),
                    (mappedResultPoint.x - resultPointBitmap.width / 2).toInt() + resultPointBitmap.width,
                    (mappedResultPoint.y - resultPointBitmap.height / 2).toInt() + resultPointBitmap.height,
                )
                canvas.drawBitmap(resultPointBitmap, null, rect, rp_paint)
            }
        }

        // 指示点可见时不再刷新
        if (!resultPointVisible) {
            // Request another update at the animation interval, but only repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(ANIMATION_DELAY,
                frame.left,
                frame.top,
                frame.right,
                frame.bottom)
        }
    }

    /**
     * 计算 points[1]、points[3] 连线与 points[2]、points[0] 连线的交点
     */
    fun calculateFourthCorner(points: Array<ResultPoint>): ResultPoint {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        val x1 = points[1].x
        val y1 = points[1].y
        val x2 = points[3].x
        val y2 = points[3].y
        val x3 = points[2].x
        val y3 = points[2].y
        val x4 = points[0].x
        val y4 = points[0].y
        // Intersects the line through points[1] and points[3] with the line through points[2] and
        // points[0], so fewer than four points throws. The denominator is the cross product of the
        // two directions and is zero for parallel lines. Example: (0,0)-(2,2) and (0,2)-(2,0) give
        // y = -8 / -8 = 1.
        val dyFirst: Float = y1 - y2
        val dySecond: Float = y4 - y3
        val dxSecond: Float = x4 - x3
        val y: Float = ((x3 - x4) * (y2 - y1) * y3 +
                ((y2 - y1) * dySecond * x3 + ((x2 - x1) * dySecond * y1 + dyFirst * dySecond * x1))) /
                (dyFirst * dxSecond + (x2 - x1) * dySecond)
        // Divides by dySecond, so a horizontal second line yields infinite or NaN floats rather
        // than an exception; the example above gives x = (1 - 2) * 2 / -2 + 0 = 1.
        val x: Float = (y - y3) * dxSecond / dySecond + x3
        val fourthCorner = ResultPoint(x, y)
        return fourthCorner
    }

    /**
     * Passing null detaches the preview, which stops the laser and the marker's coordinate
     * mapping.
     */
    fun setCameraPreview(preview: CameraPreview?) {
        this.cameraPreview = preview
    }

    companion object {
        /**
         * Milliseconds between posted redraws.
         */
        private const val ANIMATION_DELAY = 10L
        /**
         * Pixels the laser moves down per draw.
         */
        private const val ANIMATION_SPEED = 5
    }
}
