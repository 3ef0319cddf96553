/*
 * Turns drag gestures on an inflated zoom-control layout into a zoom level held between 0 and 100,
 * and passes each change to a ZoomListener. onTouch acts only after setSupportZoom(true): it
 * records the press point on ACTION_DOWN, then on each ACTION_MOVE compares the current point with
 * that press point and steps the zoom by one through zoomIn or zoomOut. The zoom level and
 * coordinates are public fields kept between events. The constructor, zoomIn, zoomOut and onTouch
 * first check PendingRequestHolder before doing their own work.
 */
package com.briletia.passenger.business.scanlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.scan.callback.ZoomChangeListener
import app.scan.click.CacheResetClickListener
import com.briletia.componentbusiness.R
import guard.PendingRequestHolder

class ZoomControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnTouchListener {


    interface ZoomListener {
        fun setZoom(i: Int)
    }

    companion object {
        const val INITIAL_ZOOM = 0 //初始化放大倍数为0
    }

    @JvmField
    var zoomListener: ZoomListener? = null
    @JvmField
    var zoomLevel: Int = INITIAL_ZOOM
    @JvmField
    var downX: Float = 0.0f
    @JvmField
    var downY: Float = 0.0f
    @JvmField
    var moveX: Float = 0.0f
    @JvmField
    var moveY: Float = 0.0f
    @JvmField
    var supportZoom: Boolean = false

    init {
        // When a pending object is held, modes "0" to "4" report the array [1] to it, and any
        // other mode clears it while holding PendingRequestHolder.lock.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }

        // The layout is attached to this FrameLayout, so the returned root is this view, and it
        // gets CacheResetClickListener as its click listener.
        LayoutInflater.from(context).inflate(R.layout.mn_scan_zoom_controller, this).apply {
            setOnClickListener(CacheResetClickListener)
        }
        setOnTouchListener(this)
    }

    fun zoomIn(level: Int) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        zoomLevel += level
        // Only the upper bound is clamped here: from 99, zoomIn(5) gives 104, which becomes 100.
        zoomLevel = if (zoomLevel >= 100) 100 else zoomLevel
        // A listener that is set is told the new zoom level.
        zoomListener?.setZoom(zoomLevel)
    }

    fun zoomOut(level: Int) {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        zoomLevel -= level
        // The level is clamped at 0: from 3, zoomOut(5) gives -2, which becomes 0, and the
        // listener is still called even when the level stays at 0.
        zoomLevel = if (zoomLevel <= 0) 0 else zoomLevel
        zoomListener?.setZoom(zoomLevel)
    }


    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.report(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        // While zoom is disabled, the event goes to the view's own onTouchEvent and its result is
        // returned.
        if (!supportZoom) return super.onTouchEvent(event)

        //按下的坐标
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            downX = event!!.x
            downY = event!!.y
        }
        //移动的坐标

        if (event.action == MotionEvent.ACTION_MOVE) {
            moveX = event.x
            moveY = event.y
            // Distances are measured from the press point, not from the last move, so once a drag
            // passes 50 pixels every further MOVE event steps the zoom again. Vertical checks come
            // first, so a drag of 60 up and 80 right counts as up.
            if (downY - moveY > 50) {
                // 向上滑动
                zoomIn(1)
            } else if (moveY - downY > 50) {
                // 向下滑动
                zoomOut(1)
            } else if (downX - moveX > 50) {
                // 向左滑动
                zoomOut(1)
            } else if (moveX - downX > 50) {
                // 向右滑动
                zoomIn(1)
            }
        }
        // Every event is consumed while zoom is enabled, so after DOWN the later MOVE events keep
        // arriving here.
        return true
    }

    fun setOnZoomControllerListener(listener: ZoomListener?) {
        zoomListener = listener
    }

    fun setSupportZoom(support: Boolean) {
        supportZoom = support
    }


}
