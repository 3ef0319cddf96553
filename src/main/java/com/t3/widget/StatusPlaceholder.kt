/*
 * Invisible spacer whose height is the status bar height, reserving that space in a layout; its
 * width is resolved against the screen width.
 */
package com.t3.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.common.ScreenUtils2

/**
 *  @des
 *  contains status height view
 *
 */
class StatusPlaceholder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val mHeight: Int
    private val mWidth: Int

    init {
        mHeight = ScreenUtils2.getStatusBarHeight(context)
        mWidth = ScreenUtils2.getScreenWidth()
        // Alpha 0 keeps the view laid out but never visible.
        alpha = 0f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.resolveSize(mWidth, widthMeasureSpec)
        val height = View.resolveSize(mHeight, heightMeasureSpec)
        // The measured height is the status bar height itself, not the resolved value.
        setMeasuredDimension(width, mHeight)
    }
}
