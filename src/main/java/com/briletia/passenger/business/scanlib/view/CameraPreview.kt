/*
 * Hosts one SurfaceView for the camera picture and derives a square scan area from the view's own
 * size. On each layout the SurfaceView is stretched sideways so its shape follows the camera
 * resolution, with equal overflow past both side edges, and the square is then recomputed.
 * getFramingScanRect returns that square, computing it on demand, and returns null while the view
 * still has zero size.
 */
package com.briletia.passenger.business.scanlib.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.SurfaceView
import android.widget.FrameLayout
import app.business.qrcode.zxing.CameraManager2
import guard.GuardState

class CameraPreview : FrameLayout {
    /**
     * Created and added by initView, which both constructors call, so it exists before any layout
     * or getSurfaceView call.
     */
    private lateinit var surfaceView: SurfaceView
    private var framingRect: Rect? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context,
        attrs,
        defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        surfaceView = SurfaceView(context)
        addView(surfaceView)
    }

    fun getFramingScanRect(): Rect? {
        if (framingRect == null) {
            updateFramingRect()
        }
        return framingRect
    }

    private fun updateFramingRect() {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Leaves framingRect null before the first measure, so a later getFramingScanRect call
        // tries again.
        if (width == 0 || height == 0) return
        var rect = Rect()
        // 扫描区域取定位框一样宽
        rect.left = 0
        rect.right = width
        // A square as wide as the view, placed a third of the spare height down: width 1080 and
        // height 1920 give top 280 and bottom 1360.
        rect.top = (height - width) / 3
        rect.bottom = rect.top + width
        framingRect = rect
    }

    fun getSurfaceView(): SurfaceView {
        return surfaceView
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        super.onLayout(changed, left, top, right, bottom)

        // Without a known resolution, the SurfaceView keeps the full-size bounds that
        // super.onLayout gave it, and the square is not refreshed here.
        val previewSize = CameraManager2.getInstance().getCameraResolution() ?: return
        if (previewSize.x == 0 || previewSize.y == 0) return
        // Width the surface needs at full height to match the camera shape; multiplying before
        // dividing keeps integer precision. Height 1920 with resolution 1280 by 960 gives 1440, so
        // extraWidth is 180 and the surface spans -180 to 1260. When rate is below width,
        // extraWidth is negative and the surface is narrower than the view.
        val rate = height * previewSize.y / previewSize.x

        val extraWidth = (rate - width) / 2

        // 宽度不够，左右延伸
        surfaceView.layout(
            -extraWidth,
            0,
            width + extraWidth,
            height
        )

        // Runs after every layout, so a size change also replaces the cached square.
        updateFramingRect()
    }
}
