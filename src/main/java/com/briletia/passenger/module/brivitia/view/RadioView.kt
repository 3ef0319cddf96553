/*
 * Two-option selector built on RadioGroup. The initializer reads custom XML attributes for each
 * side's text, color, size and background, inflates a layout that holds an inner RadioGroup and
 * two RadioButtons, and applies the values through the public setters. Callers can use the same
 * setters later to restyle either button. Check changes on the inner group go to a
 * RadioCheckedChangeListener built with this view. The OnCheckedListener stored by
 * setOnCheckedListener has no members.
 */
package com.briletia.passenger.module.brivitia.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RadioButton
import android.widget.RadioGroup
import com.briletia.passenger.module.brivitia.R
import equity.ui.listener.RadioCheckedChangeListener
import guard.GuardState

class RadioView constructor(
    context: Context,
    attrs: AttributeSet?
) :
    RadioGroup(context, attrs) {

    /**
     * Null by default; only setOnCheckedListener assigns it.
     */
    var checkedListener: OnCheckedListener? = null

    /**
     * radioGroup is the inner group from the layout, not this view. The check-change listener is
     * registered on it.
     */
    lateinit var radioGroup: RadioGroup
    lateinit var leftRadio: RadioButton
    lateinit var rightRadio: RadioButton

    interface OnCheckedListener {}

    init {
        // 状态为 0~4 时通知回调，否则清空回调
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback.call(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // All attributes are read before inflation. The array is recycled right after the last
        // read, so any new attribute read must go before recycle.
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.RadioView
            )
        // getColorStateList returns null when the attribute is absent; setLeftTextColor then
        // leaves the button's own color unchanged.
        val leftTextColor = typedArray.getColorStateList(
            R.styleable.RadioView_rv_left_text_color
        )
        // The size comes back already in pixels, with a default of 10 px, so setLeftTextSize uses
        // COMPLEX_UNIT_PX to avoid scaling twice. For example, 14sp at density 2 and font scale 1
        // becomes 28 px.
        val leftTextSize = typedArray.getDimensionPixelSize(
            R.styleable.RadioView_rv_left_text_size,
            10
        )
            .toFloat()
        // With no attribute the id is 0, and setBackgroundResource(0) removes the button's
        // background.
        val leftBackground =
            typedArray.getResourceId(
                R.styleable.RadioView_rv_left_background,
                0
            )
        val leftText = typedArray.getString(
            R.styleable.RadioView_rv_left_text
        )


        val rightTextColor = typedArray.getColorStateList(
            R.styleable.RadioView_rv_right_text_color
        )
        val rightTextSize = typedArray.getDimensionPixelSize(
            R.styleable.RadioView_rv_right_text_size,
            10
        )
            .toFloat()
        val rightBackground =
            typedArray.getResourceId(
                R.styleable.RadioView_rv_right_background,
                0
            )
        val rightText = typedArray.getString(
            R.styleable.RadioView_rv_right_text
        )
        typedArray.recycle()
        // The layout is attached to this view, so the findViewById calls below find the inner
        // group and both buttons.
        LayoutInflater
            .from(getContext())
            .inflate(R.layout.view_radio, this, true)
        radioGroup = findViewById(R.id.rg)
        leftRadio = findViewById(R.id.radio_left)
        rightRadio = findViewById(R.id.radio_right)

        setLeftText(leftText)
        setLeftBackground(leftBackground)
        setLeftTextColor(leftTextColor)
        setLeftTextSize(leftTextSize)

        setRightText(rightText)
        setRightBackground(rightBackground)
        setRightTextColor(rightTextColor)
        setRightTextSize(rightTextSize)
        radioGroup.setOnCheckedChangeListener(RadioCheckedChangeListener(this))
    }


    fun setLeftBackground(res: Int) {
        leftRadio.setBackgroundResource(res)
    }

    fun setLeftText(text: String?) {
        leftRadio.text = text
    }

    /**
     * A null list is ignored, so callers can pass an optional value without clearing the current
     * color.
     */
    fun setLeftTextColor(colors: ColorStateList?) {
        if (colors != null) {
            leftRadio.setTextColor(colors)
        }
    }

    fun setLeftTextSize(size: Float) {
        // Size is taken in raw pixels to match getDimensionPixelSize, and callers must pass pixels
        // too.
        leftRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    fun setOnCheckedListener(checkedListener: OnCheckedListener?) {
        this.checkedListener = checkedListener
    }

    fun setRightBackground(res: Int) {
        rightRadio.setBackgroundResource(res)
    }

    fun setRightText(text: String?) {
        rightRadio.text = text
    }

    fun setRightTextColor(colors: ColorStateList?) {
        if (colors != null) {
            rightRadio.setTextColor(colors)
        }
    }

    fun setRightTextSize(size: Float) {
        rightRadio.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

}
