/*
 * Custom View that sets up an anti-aliased, bitmap-filtering, dithered Paint, plus a Matrix and an
 * item list. For drawing it defers to the base View. Kotlin runs the two init blocks in
 * declaration order, so the pending-request check runs before the paint is configured. onDraw
 * repeats that check on each draw before calling super.
 */
package com.briletia.passenger.baselib.view.birthday

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import guard.PendingRequestHolder
import java.util.Random

class BirthdayGiftView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    init {
        // Known states hand the pending request on; any other state drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
    }

    @JvmField
    val paint = Paint()
    @JvmField
    val matrix = Matrix()
    @JvmField
    val items: MutableList<Any> = ArrayList()
    private fun getImgResId(): Int {
        return 0
    }

    init {
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.isDither = true
        Random()
    }

    override fun onDraw(canvas: Canvas) {
        // This runs on every draw pass, so a pending request that appears after construction is
        // still handled here.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        super.onDraw(canvas)
    }

   }
