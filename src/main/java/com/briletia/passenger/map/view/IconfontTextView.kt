/*
 * Text view that draws with the typeface loaded from the iconfont.ttf asset, inheriting stroke and
 * gradient drawing from T3StrokeTextView. It adds AppCommonUtils.dpToPx(3f) to the height its
 * superclass measures and keeps the measured width.
 */
package com.briletia.passenger.map.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import app.common.AppCommonUtils

import guard.GuardState

class IconfontTextView : T3StrokeTextView {

    /**
     * Passes defStyleAttr 0 to the three-argument constructor, so both construction paths set the
     * asset typeface.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        runGuard()
        typeface = Typeface.createFromAsset(resources.assets, "iconfont.ttf")
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        runGuard()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight + AppCommonUtils.dpToPx(3f))
    }

    // 状态有效时上报探针，否则在锁内清空探针
    private fun runGuard() {
        if (GuardState.probe != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.probe?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.probe = null
                }
            }
        }
    }

}
