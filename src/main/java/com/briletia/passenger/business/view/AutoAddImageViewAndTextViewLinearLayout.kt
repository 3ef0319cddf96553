package com.briletia.passenger.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row that adds its own icon and text view; setTargetStr sets the text.
 */
class AutoAddImageViewAndTextViewLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val textView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = (16 * resources.displayMetrics.density).toInt()
        val icon = ImageView(context)
        icon.setImageResource(android.R.drawable.ic_dialog_alert)
        val iconParams = LayoutParams(size, size)
        iconParams.rightMargin = size / 4
        addView(icon, iconParams)
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTargetStr(text: String?) {
        textView.text = text
    }
}
