package com.briletia.passenger.baselib.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.decoration.VerificationCodeKeyListener

/**
 * A row of codeLength cells, one character each, for an SMS verification code. The delete key
 * clears the last filled cell (VerificationCodeKeyListener) and tells changeListener.
 */
class VerificationCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface CodeChangeListener {
        fun onCodeCleared()
    }

    var codeLength = 6
    var changeListener: CodeChangeListener? = null
    var normalBackground: Drawable = cellBackground(Color.LTGRAY)
    var focusBackground: Drawable = cellBackground(Color.DKGRAY)
    val codeViews: Array<TextView> = Array(codeLength) { TextView(context) }

    init {
        orientation = HORIZONTAL
        isFocusableInTouchMode = true
        for (cell in codeViews) {
            cell.gravity = Gravity.CENTER
            cell.setBackgroundDrawable(normalBackground)
            addView(cell, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        setOnKeyListener(VerificationCodeKeyListener(this))
    }

    private fun cellBackground(color: Int) = GradientDrawable().apply { setStroke(2, color) }
}
