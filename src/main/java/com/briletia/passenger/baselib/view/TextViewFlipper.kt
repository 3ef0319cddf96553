/*
 * A ViewFlipper that shows one single-line TextView per string and rotates them with the notify_in
 * and notify_out animations when there is more than one. The color and size are stored in fields
 * and read only when setTextList builds the children. So setTextColor and setTextSize must be
 * called before setTextList to affect the shown texts. Each child gets a TextFlipperClickListener
 * that carries this flipper and the child's index; listener holds the ItemClickListener supplied
 * through setTextViewFlipperListener.
 */
package com.briletia.passenger.baselib.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.ViewFlipper
import app.ui.decoration.TextFlipperClickListener
import com.briletia.componentbusiness.R
import guard.GuardState

/**
 * Description:    这是一个来回翻转的TextViewFlipper，支持点击事件，以及支持text动态设置文字和颜色
 */
open class TextViewFlipper : ViewFlipper {
    @JvmField
    var listener: ItemClickListener? = null

    //默认文字颜色
    @JvmField
    var textColor =
        resources.getColor(R.color.color_777a84)

    //默认文字大小
    @JvmField
    var textSize = 14
    /**
     * This keeps the last list that was applied, compared by reference in setTextList.
     */
    @JvmField
    var textList: List<String> = ArrayList()

    /**
     * This is the only constructor, so the entry and exit animations are always loaded once here,
     * before any list is set.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        //校验状态：模式为0-4时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.notify_in)
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.notify_out)
    }

    open fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    open fun setTextList(textList: List<String>?) {
        //这里做了以下兼容处理
        if (this.textList === textList) {
            return
        }
        // A null or empty list stops the rotation but keeps the old children and the old textList,
        // so the last text stays on screen.
        if (textList == null || textList.size == 0) {
            //这里做了兼容，如果当前是正在轮播的，但是却没有数据了，那么那么应该停止轮播
            if (isFlipping) {
                stopFlipping()
            }
            return
        }
        this.textList = textList
        // Old children are removed first, so the child index always equals the position in the new
        // list.
        this.removeAllViews()
        for (i in textList.indices) {
            val msg = textList[i]
            val textView = TextView(getContext())
            textView.setTextColor(textColor)
            textView.text = msg
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
            textView.setSingleLine()
            textView.maxLines = 1
            // The index i is fixed per child, so a click reports that text's position in the list,
            // not the flipper's current display index.
            textView.setOnClickListener(TextFlipperClickListener(this, i))
            addView(textView)
        }
        //如果数据大于1条，那么应该支持轮播，那么就开启轮播模式即可，如果等于1条，那么则不需要轮播
        if (textList.size > 1) {
            startFlipping()
        } else if (isFlipping) {
            stopFlipping()
        }
    }

    open fun setTextSize(textSize: Int) {
        this.textSize = textSize
    }

    open fun setTextViewFlipperListener(listener: ItemClickListener?) {
        this.listener = listener
    }

    interface ItemClickListener {
        //当轮播的文字，被点击的时候，会回调当前点击的角标position
        fun onItemClick(position: Int)
    }
}
