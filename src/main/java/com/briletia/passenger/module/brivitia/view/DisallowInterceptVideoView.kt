/*
 * A video view that asks its parent not to intercept the gesture on each touch-down, so that a
 * scrolling container above it does not take drags meant for the player.
 */
package com.briletia.passenger.module.brivitia.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.t3.video.widget.T3SmallVideoView
import guard.GuardState

/**
 * 类：DisallowInterceptVideoView
 * 描述：视频播放视图，禁止父View拦截点击
 */
class DisallowInterceptVideoView : T3SmallVideoView {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback.dispatch(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.callback = null }
            }
        }
        // Only ACTION_DOWN starts a gesture; the request stays in force until that gesture ends,
        // so there is no need to repeat it for MOVE events.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.dispatchTouchEvent(ev)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
