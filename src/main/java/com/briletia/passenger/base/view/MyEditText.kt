/*
 * A single-line edit text that can show a delete icon at its right end and, when the is_mobile
 * attribute is set, regroups typed digits as a spaced mobile number. init reads is_mobile and
 * is_show_close, caches the input method service and the delete drawable, and attaches a text
 * watcher. The watcher and onFocusChanged both call setDrawable, which keeps showDeleteIcon in
 * step with the icon drawn. onTouchEvent reads that flag to clear the text when the icon area is
 * tapped, and checkAccountInput checks the spaced text as a phone number.
 */
package com.briletia.passenger.base.view

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatEditText
import com.briletia.passenger.base.R
import app.util2.PassengerUtils
import app.util2.PhoneUtil
import app.util2.showShortToast
import guard.PendingRequestHolder

@Keep
open class MyEditText : AppCompatEditText {
    /**
     * True only while the delete drawable is drawn; onTouchEvent relies on it instead of checking
     * focus and length again.
     */
    private var showDeleteIcon: Boolean = false
    private var isMobile: Boolean = false
    /**
     * Defaults to true when the attribute is absent.
     */
    private var isShowClose = false
    private var delete: Drawable? = null
    private lateinit var mContext: Context
    private lateinit var inputManager: InputMethodManager
    private var mITextContentChangeListener : TextChangeListener?=null

    interface TextChangeListener {
        fun afterTextChanged(editable: Editable?)
    }



    /**
     * With no attributes, defaults apply: isMobile false, isShowClose true.
     */
    constructor(context: Context) : super(context) {
        mContext = context
        init(null)
    }

    // 初始化控件，并获取更多属性
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mContext = context
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        // Signal the pending guard while a known mode is set; otherwise clear it.
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        val typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MyEditText)
        isMobile = typedArray.getBoolean(R.styleable.MyEditText_is_mobile, false)
        isShowClose = typedArray.getBoolean(R.styleable.MyEditText_is_show_close, true)
        typedArray.recycle()

        setSingleLine()
        inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        delete = mContext.resources.getDrawable(R.mipmap.common_icon_input_delect)
        addTextChangedListener(object : TextWatcher {
            // Set while onTextChanged calls setText itself, so the nested onTextChanged started by
            // that call returns at once instead of formatting again.
            private var updatingText = false

            override fun afterTextChanged(editable: Editable) {
                if (PendingRequestHolder.guardState != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.guardState = null
                        }
                    }
                }
                // Runs after every change so the icon appears with the first character and
                // disappears once the field is empty.
                setDrawable()
                mITextContentChangeListener?.afterTextChanged(editable)
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (PendingRequestHolder.guardState != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.guardState = null
                        }
                    }
                }
                // Empty text and fields not marked as mobile are left unformatted.
                if (charSequence == null || charSequence.isEmpty() || !isMobile) return
                if (updatingText) {
                    return
                }
                // Spaces are removed and the digits regrouped as 3, 4, then the rest:
                // "13812345678" becomes "138 1234 5678", "13812" becomes "138 12", and three or
                // fewer stay as they are.
                var number = charSequence.toString().replace(" ".toRegex(), "")
                val tmp = StringBuilder()
                if (number.length > 7) {
                    tmp.append(number.substring(0, 3))
                    tmp.append(" ")
                    tmp.append(number.substring(3, 7))
                    tmp.append(" ")
                    tmp.append(number.substring(7))
                } else if (number.length > 3) {
                    tmp.append(number.substring(0, 3))
                    tmp.append(" ")
                    tmp.append(number.substring(3))
                } else {
                    tmp.append(number)
                }
                number = tmp.toString()
                // Already formatted text returns here, which also ends the change that setText
                // below starts.
                if (number == charSequence.toString()) {
                    return
                }
                // Read before setText, which moves the cursor.
                val index = selectionStart
                updatingText = true
                setText(number)
                updatingText = false
                // The cursor moves by the change in length: typing a fourth digit after "138"
                // gives "1381" with index 4, formatted "138 1", so newIndex = 4 + (5 - 4) = 5.
                var newIndex = index + (number.length - charSequence.length)
                // 13 is the formatted length of eleven digits (3 + 1 + 4 + 1 + 4); longer input
                // still caps the cursor at 13.
                if (newIndex > 13) {
                    newIndex = 13
                }
                if (newIndex < 0) {
                    newIndex = 0
                }
                // When characters were removed (before > count), the cursor does
                // not move forward past where it was.
                setSelection(if (before > count) Math.min(newIndex, index) else newIndex)
            }

            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
                if (PendingRequestHolder.guardState != null) {
                    when (PendingRequestHolder.mode) {
                        "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                        else -> synchronized(PendingRequestHolder.lock) {
                            PendingRequestHolder.guardState = null
                        }
                    }
                }
            }
        })

        setDrawable()
    }

    /**
     * The icon shows only when isShowClose is set, the field has focus and holds at least one
     * character.
     */
    private fun setDrawable() {
        if (isShowClose) {
            if (length() < 1 || !isFocused) {
                showDeleteIcon = false
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, delete, null)
                showDeleteIcon = true
            }
        } else {
            showDeleteIcon = false
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }

    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The base focus handling runs before the keyboard is shown or hidden.
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (focused) {
            // On focus the keyboard is shown, not forced open; on focus loss it is hidden for
            // this window.
            inputManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        } else {
            inputManager.hideSoftInputFromWindow(windowToken, 0)
        }
        // Focus changes decide whether the icon shows, so it is refreshed after each one.
        setDrawable()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        // The tap is handled on ACTION_UP only, after the finger is lifted.
        if (delete != null && event.action == MotionEvent.ACTION_UP) {
            val eventX = event.rawX.toInt()
            val eventY = event.rawY.toInt()
            val rect = Rect()
            getGlobalVisibleRect(rect)
            // The hit area is the rightmost 150 pixels of the visible rectangle, at full height.
            rect.left = rect.right - 150
            if (showDeleteIcon && rect.contains(eventX, eventY))
                // Clearing the text runs the watcher, which hides the icon through setDrawable;
                // super.onTouchEvent still runs, so normal touch handling goes on.
                setText("")
        }
        return super.onTouchEvent(event)
    }

    /** The text typed, as shown (a mobile with its spaces). */
    val inputText: String
        get() = text?.toString() ?: ""

    /**
     * The account check of a mobile field: 0 when the text, spaces stripped, is a mobile, else 1,
     * when the field shows phone_number_error (and a toast too when showToast).
     */
    fun checkAccountInput(showToast: Boolean): Int {
        // Spaces added by the formatting are stripped before the check, so "138 1234 5678" is
        // checked as its digits only.
        if (PhoneUtil.isValidPhone(inputText.replace(" ", ""))) {
            return 0
        }
        // The error is shown on the field itself whether or not a toast follows.
        error = context.getString(R.string.phone_number_error)
        if (showToast) {
            PassengerUtils.showShortToast(R.string.phone_number_error)
        }
        return 1
    }

    /**
     * Replaces any earlier listener; null removes it, and afterTextChanged then only refreshes the
     * icon.
     */
    fun setITextContentChangeListener(textContentChangeListener : TextChangeListener?) {
        this.mITextContentChangeListener = textContentChangeListener
    }

}
