/*
 * A text field paired with a clear button. The constructor inflates the layout into this frame,
 * then gives this view to a text watcher on the field and to a click listener on the button. It
 * also caps input with a CjkWidthFilter of width 20. updateClearButton sets the button's
 * visibility from clearable, the text length and focus, and setContent calls it after writing
 * text. content returns the field's text trimmed.
 */
package com.briletia.passenger.usercenter.view

import android.content.Context
import android.text.InputFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import app.inputfilter.CjkWidthFilter
import app.cancel.dialog.ClearTextClickListener
import app.cancel.dialog.DelEditTextWatcher
import com.briletia.componentusercenter.R
import guard.GuardState

class DelEdittext : FrameLayout {

    lateinit var clearButton: View
    lateinit var editText: EditText
    @JvmField
    var clearable = true

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Delegates with DEFAULT_INDEX, which is 0, as the default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_INDEX)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        checkGuard()
        inflate(context, R.layout.usercenter_edit_del, this)
        clearButton = findViewById(R.id.iv_del)
        editText = findViewById(R.id.et_content)
        editText.addTextChangedListener(DelEditTextWatcher(this))
        clearButton.setOnClickListener(ClearTextClickListener(this))
        val maxTextWidth = 20
        // Assigning the array replaces any filters the layout XML put on the field.
        editText.filters = arrayOf<InputFilter>(CjkWidthFilter(editText, maxTextWidth))
    }

    fun updateClearButton() {
        if (clearable) {
            // Visible only with at least one character and focus, so an unfocused field holding
            // "a" gets GONE.
            if (editText.text.length >= 1 && editText.isFocused) {
                clearButton.visibility = VISIBLE
            } else {
                clearButton.visibility = GONE
            }
        } else {
            clearButton.visibility = GONE
        }
    }

    val content: String
        get() = editText.text.toString().trim()
    
    fun getEidttext(): EditText {
        return editText
    }

    fun setContent(content: String?) {
        // Null or empty input leaves the current text as it is, but the button state is still
        // refreshed below.
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content)
            // The caret moves to the end of the stored text, which the filter may have shortened.
            editText.setSelection(editText.text.length)
        }
        updateClearButton()
    }
}

// Reports to the guard callback for known modes, otherwise clears the callback.
private fun checkGuard() {
    if (GuardState.callback != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback!!.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.callback = null
        }
    }
}
