/*
 * A NestedScrollView that swallows touch-down events landing on registered views and reports when
 * scrolling starts, continues and ends. dispatchTouchEvent records whether the finger is lifted
 * and drops a down event that falls on a visible intercept view unless one of its visible children
 * is under the point. onScrollChanged starts a 100 ms polling loop on the main-thread handler on
 * the first change. run() keeps reposting itself until the finger is up and scrollY has stayed the
 * same between two polls, then fires onScrollEnd.
 */
package com.briletia.passenger.module.brivitia.detail.ongoing.view

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LifecycleOwner

import app.common.AppCommonUtils
import app.util2.ViewUtils2
import app.ui.lifecycle.LifecycleCallbacks

import monitor.Monitor

/**
 * 上报一次探针记录；模式不在 "0".."4" 之内时清除记录器
 */
private fun recordProbe() {
    if (Monitor.recorder == null) {
        return
    }
    when (Monitor.mode) {
        "0", "1", "2", "3", "4" -> {
            Monitor.recorder?.record(arrayOf(1))
            return
        }
    }
    synchronized(Monitor.lock) {
        Monitor.recorder = null
    }
}

class InterceptNestedScrollView : NestedScrollView, Runnable, LifecycleCallbacks {

    fun getLogTag(): String = ""

    /**
     * The getter creates a main-looper handler on first read, so run() always executes on the main
     * thread, and a read after onDestroy builds a new one.
     */
    private var scrollHandler: Handler? = null
        get() {
            if (null == field) {
                field = Handler(Looper.getMainLooper())
            }
            return field!!
        }

    private var scrollCallback: OnScrollChangedCallback? = null

    val interceptViews = mutableListOf<View>()

    private val DELAY_TIME = 100L
    /**
     * -1 means no scroll is being tracked; otherwise it holds the scrollY seen at the last poll.
     */
    private var pendingScrollY: Int = -1
    /**
     * Starts true so a programmatic scroll with no touch can end after two stable polls.
     */
    private var touchReleased: Boolean = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )


    /**
     * 判断某个视图可见且此位置是否在它的显示区域之内
     */
    private fun isPointInVisibleView(view: View, x: Int, y: Int): Boolean {
        recordProbe()
        if (!ViewUtils2.isVisible(view)) {
            return false
        }

        val visibleRect = Rect()
        val isVisibleGlobal = view.getGlobalVisibleRect(visibleRect)
        // Both a hidden view and a view with no visible area on screen fail this test.
        if (isVisibleGlobal && visibleRect.contains(x, y)) {
            return true
        }

        return false
    }

    /**
     * 拦截落在拦截视图显示区域内的按下事件
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        recordProbe()

        // ACTION_UP and ACTION_CANCEL count as released; DOWN and MOVE leave it false, which keeps
        // run() polling.
        touchReleased = MotionEvent.ACTION_UP == event.action || MotionEvent.ACTION_CANCEL == event.action

        recordProbe()

        // Only the down event is checked, so once a gesture has started it passes through even if
        // it moves onto an intercept view.
        if (MotionEvent.ACTION_DOWN == event.action && AppCommonUtils.isNotEmptyCollection(interceptViews)) {
            viewLoop@ for (interceptView in interceptViews) {
                recordProbe()
                if (!ViewUtils2.isVisible(interceptView)) {
                    continue
                }

                val x = event.rawX.toInt()
                val y = event.rawY.toInt()

                if (isPointInVisibleView(interceptView, x, y)) {
                    /**
                     * 当该view要被消费时，需要再判断其子View有没有显示且被点击到，如果子View没获得点击事件，拦截该事件
                     */
                    if (interceptView is ViewGroup) {
                        for (index in 0 until (interceptView).childCount) {
                            if (isPointInVisibleView(
                                    interceptView.getChildAt(index),
                                    x,
                                    y
                                )
                            ) {
                                // A visible child under the point gets the event, so this view is
                                // not intercepted and the next one is tested.
                                continue@viewLoop
                            }
                        }
                    }
                    // Returning false without calling super drops the down event, so neither the
                    // scroll view nor any child starts the gesture.
                    return false
                }
            }
        }

        return try {
            super.dispatchTouchEvent(event)
        } catch (exp: Exception) {
            // An exception thrown during normal dispatch is reported as not handled instead of
            // propagating.
            false
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        recordProbe()
        // Removing pending runs keeps onScrollEnd from firing after the owner is destroyed.
        scrollHandler?.removeCallbacksAndMessages(null)
        scrollHandler = null
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        recordProbe()
        super.onScrollChanged(l, t, oldl, oldt)

        // Only the first change of a scroll posts the poll and fires onScrollStart; later changes
        // only fire onScrolling.
        if (-1 == pendingScrollY) {
            pendingScrollY = t
            scrollHandler?.apply {
                postDelayed(
                    this@InterceptNestedScrollView,
                    DELAY_TIME
                )
            }

            scrollCallback?.apply { onScrollStart() }
        }
        scrollCallback?.apply { onScrolling() }
    }

    override fun run() {
        recordProbe()
        val currentScrollY = this@InterceptNestedScrollView.scrollY
        // Example: the first change records 300; at 100 ms scrollY is 420, so 420 is stored and
        // run() reposts; at 200 ms it is still 420 and the finger is up, so the scroll ends.
        if (!touchReleased || pendingScrollY != currentScrollY) {
            pendingScrollY = currentScrollY
            this@InterceptNestedScrollView.scrollHandler?.postDelayed(this, DELAY_TIME)
            return
        }
        // Resetting to -1 lets the next scroll change start a new cycle.
        pendingScrollY = -1
        this@InterceptNestedScrollView.scrollHandler?.removeCallbacksAndMessages(null)

        scrollCallback?.apply {
            onScrollEnd()
        }
    }

    fun setOnScrollChangedCallback(callback: OnScrollChangedCallback) {
        scrollCallback = callback
    }

    interface OnScrollChangedCallback {

        /**
         * The empty defaults let a callback override only the events it needs.
         */
        fun onScrollStart(){}
        fun onScrolling(){}
        fun onScrollEnd(){}
    }
}
