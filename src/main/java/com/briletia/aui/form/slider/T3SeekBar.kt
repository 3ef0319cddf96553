/*
 * A seek bar whose touch-downs can be limited to the thumb. With thumbTouchOnly set, a down event
 * gets a hit test on the thumb's bounds instead of the base handling, and all other events go to
 * AppCompatSeekBar.
 */
package com.briletia.aui.form.slider

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

@SuppressLint("AppCompatCustomView")
class T3SeekBar : AppCompatSeekBar {

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int): super(context!!, attrs, defStyle)

    constructor(context: Context?, attrs: AttributeSet?): super(context!!, attrs)

    // When set, a touch-down outside the thumb is not handled
    var thumbTouchOnly = false

    private var thumbBounds: Rect? = null

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        val y = ev.y
        if (ev.action == MotionEvent.ACTION_DOWN) {
            thumbBounds = thumb.bounds
            if (thumbTouchOnly) {
                // A false result leaves the gesture unclaimed, so its later events are not sent
                // here.
                return if (thumbBounds == null) true else thumbBounds!!.contains(
                    x.toInt(),
                    y.toInt()
                )
            }
        }
        return super.onTouchEvent(ev)
    }
}
