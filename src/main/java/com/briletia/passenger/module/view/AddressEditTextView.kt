/*
 * An address input field that reports focus and text changes to one OnAddressEditListener, always
 * tagged with its addressType. It shows a right-hand delete drawable only when that icon is
 * enabled, the field is focused and it holds text. Construction, editor actions, focus changes and
 * text changes each first flush the shared PendingRequestHolder. Gaining focus also sets
 * PointRepository.pointType from addressType. Touches are handed to an AddressEditTouchListener
 * built around this view.
 */
package com.briletia.passenger.module.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import app.address.listeners.AddressEditTouchListener
import app.point.request.PointRepository
import com.briletia.componentaddressselect.R
import guard.PendingRequestHolder

/**
 * function: 地点编辑框自定义
 */
class AddressEditTextView : AppCompatEditText {
    /**
     * Passed with every listener callback; on focus, only values 0, 1 and 2 change
     * PointRepository.pointType.
     */
    @JvmField
    var addressType = 0 // 当前地点类型
    @JvmField
    var hasDeleteIcon = false // 是否显示删除 icon
    @JvmField
    var deleteIcon: Drawable? = null
    /**
     * Kept in step with the attached drawable by setDrawable, so other code can check it without
     * reading compound drawables.
     */
    @JvmField
    var deleteIconShown = false // 是否展示删除 icon

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs, defStyleAttr
    ) {
        initView()
    }

    // 存在待处理请求时：状态为 "0"~"4" 则派发，否则清空
    private fun flushPendingRequest() {
        // When mode is "0" to "4", the request is dispatched and left in the holder. Any other
        // mode clears it under PendingRequestHolder.lock.
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initView() {
        flushPendingRequest()
        setTextColor(Color.BLACK)
        setHintTextColor(ContextCompat.getColor(context, R.color.color_text_A5A7AD))
        background = null
        // Loaded here but drawn only after setHasDeleteIcon(true) and a later setDrawable call.
        deleteIcon = resources.getDrawable(R.drawable.common_icon_input_delect)
        text.toString()
        setOnTouchListener(AddressEditTouchListener(this))
    }

    val content: String?
        get() = if (text != null) {
            text.toString()
        } else {
            null
        }

    val currentAddressType: Int
        get() = addressType

    override fun onEditorAction(actionCode: Int) {
        flushPendingRequest()
        super.onEditorAction(actionCode)
        // Only the Done action reports trimmed text: " abc " arrives as "abc". Other actions reach
        // only the superclass.
        if (listener != null && actionCode == EditorInfo.IME_ACTION_DONE) {
            listener!!.onAddressTextChanged(addressType, text.toString().trim { it <= ' ' })
        }
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        flushPendingRequest()
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // setDrawable checks isFocused, so losing focus removes the delete icon even when text
        // remains.
        setDrawable()
        if (listener != null) {
            // The isFocusable check leaves fields set by setTempInput(true) silent. Type 0 gives
            // pointType 1, types 1 and 2 give 2, and any other type leaves pointType unchanged.
            if (focused && isFocusable) {
                listener!!.onAddressTypeFocused(addressType)
                when (addressType) {
                    0 -> PointRepository.pointType = 1
                    1 -> PointRepository.pointType = 2
                    2 -> PointRepository.pointType = 2
                }
            }
        }
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        flushPendingRequest()
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        if (listener != null) {
            // Unlike the Done action, every edit reports the untrimmed text.
            listener!!.onAddressTextChanged(addressType, text.toString())
        }
        setDrawable()
    }

    fun setCurrentAddressType(addressType: Int) {
        this.addressType = addressType
    }

    fun setDrawable() {
        if (!hasDeleteIcon) {
            return
        }
        // Example: a focused field holding "a" (length 1) shows the icon. Deleting that character
        // drops the length to 0 and removes it.
        if (length() < 1 || !isFocused) {
            deleteIconShown = false
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, deleteIcon, null)
            deleteIconShown = true
        }
    }

    fun setHasDeleteIcon(hasDeleteIcon: Boolean) {
        this.hasDeleteIcon = hasDeleteIcon
    }

    @JvmField
    var listener: OnAddressEditListener? = null

    fun setListener(listener: OnAddressEditListener?) {
        this.listener = listener
    }

    /**
     * true turns the field into a bold, non-focusable display. false restores the normal typeface
     * and focusability.
     */
    fun setTempInput(flag: Boolean) {
        if (flag) {
            setFocusable(false)
            setFocusableInTouchMode(false)
            setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            setTypeface(Typeface.DEFAULT)
            setFocusable(true)
            setFocusableInTouchMode(true)
        }
    }

    interface OnAddressEditListener {
        fun onAddressTypeFocused(addressType: Int)
        fun onAddressTextChanged(addressType: Int, address: String?)
    }
}
