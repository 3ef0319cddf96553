/*
 * Shows a row of equal-width, single-character input boxes, each with an underline, for entering a
 * verification code. Construction reads the styled attributes, then initView builds one box and
 * one underline per slot and attaches a text watcher, a focus listener and a key listener to each
 * box. These three listeners share currentPosition: typing moves focus forward, delete moves it
 * back, and focus changes repaint the underlines. Once every box holds a character, the listener
 * receives the concatenated content.
 */
package com.t3.common.widget.smsverifyview

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.briletia.aui.form.R

/**
 * A LinearLayout that builds its child boxes itself during construction, so the attributes it
 * reads in init decide the box count and layout.
 */
@Keep
class T3VerifyEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null when inputCount is not positive, because initView then returns early; the members
     * that check for null treat that as no boxes.
     */
    private var editTextList: MutableList<T3HelperEditText>? = null
    /**
     * Holds one underline per box, at the same index as its box in editTextList.
     */
    private var underlineList: MutableList<View>? = null

    /**
     * 输入完成监听
     */
    private var inputCompleteListener: InputCompleteListener? = null

    /**
     * 获取该方法的返回值在验证码输入完成的回调当中  need called this method when input is done
     *
     */
    val content: String
        get() {
            // Walks the boxes in order and joins their text, so empty boxes add nothing; for
            // example, "1", "", "3", "" gives "13".
            var strInput: String? = null
            if (editTextList == null) return strInput ?: ""
            val contactSb = StringBuilder()
            for (et in editTextList!!) {
                contactSb.append(et.text)
            }
            strInput = contactSb.toString()
            return strInput
        }

    /**
     * 当前焦点EditText对象
     * @return
     */
    val focusedEdit: EditText?
        get() {
            // Returns the first box that reports focus, or null if there are no boxes or none has
            // focus.
            if (editTextList == null || editTextList!!.isEmpty()) {
                return null
            }
            for (et in editTextList!!) {
                if (et.isFocused) {
                    return et
                }
            }
            return null
        }

    /**
     * 下划线是否亮起
     * 所有底部下划线同时亮起 使用true 只亮起当前输入框的下划线 使用false
     */
    var isAllLineLight: Boolean = false
        set(allLineLight) {
            // Setting true paints every underline with the focus color right away. Setting false
            // repaints nothing until the next focus change.
            field = allLineLight
            if (allLineLight) {
                for (view in underlineList!!) {
                    view.setBackgroundColor(this.lineFocusColor)
                }
            }
        }

    /**
     * Index of the box that typing and deleting act on. The focus listener, the text watcher and
     * the delete handler all update it.
     */
    private var currentPosition: Int = 0

    /**
     * 单个EditText底部的线的点亮颜色
     */
    @ColorInt
    var lineFocusColor: Int = ContextCompat.getColor(context, android.R.color.black)

    /**
     * 单个EditText底部的线的默认颜色
     */
    @ColorInt
    var lineDefaultColor: Int = ContextCompat.getColor(context, R.color.aui_line_color_f6f6f7)

    /**
     * 输入框个数 如4个  6个
     * 可以在xml中增加自定义属性，如：app:inputCount="6"
     */
    var inputCount: Int = DEFAULT_INPUT_COUNT

    /**
     * 输入的字体的大小
     */
    var textSize: Float = DEFAULT_TEXT_SIZE.toFloat()

    @DrawableRes
    private var mCursorDrawable: Int = R.drawable.edit_aui_cursor_shape

    /**
     * 底部Line的高度 px
     */
    var lineHeight: Int = 0

    /**
     * 输入框之间的间距 px
     */
    var inputSpace: Int = 0

    /**
     * 下划线与输入的字符之间的间距 px
     */
    var lineSpace: Int = 0

    /**
     * 过滤只允许输入数字、大小写英文字母
     *
     */
    inner class DigitFilter : InputFilter {
        /**
         * Keeps the leading run of allowed characters and drops everything from the first
         * disallowed one. For example, "12a-b3" becomes "12a", and "-" becomes "", which rejects
         * the edit. LengthFilter runs first, so the source here has already been cut to one
         * character.
         */
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence {
            val input = source.toString()
            if (TextUtils.isEmpty(input)) {
                return ""
            }
            val builder = StringBuilder()
            val length = input.length
            for (i in 0 until length) {
                val sub = input[i].toString()
                if (M_LIMIT.contains(sub)) {
                    builder.append(sub)
                } else {
                    break
                }
            }
            return builder.toString()
        }
    }

    init {
        // Dimension attributes come back in pixels. Their defaults are the dp constants multiplied
        // by density and truncated; at density 2.75, for example, an input space of 15 gives 41
        // px.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.T3VerifyEditText)
        val scale = resources.displayMetrics.density
        inputCount = ta.getInteger(R.styleable.T3VerifyEditText_inputCount, DEFAULT_INPUT_COUNT)
        lineHeight = ta.getDimension(
            R.styleable.T3VerifyEditText_underlineHeight,
            (DEFAULT_LINE_HEIGHT * scale).toFloat()
        ).toInt()
        inputSpace = ta.getDimension(
            R.styleable.T3VerifyEditText_inputSpace,
            (DEFAULT_INPUT_SPACE * scale).toFloat()
        ).toInt()
        lineSpace = ta.getDimension(
            R.styleable.T3VerifyEditText_underlineSpace,
            (DEFAULT_LINE_SPACE * scale).toFloat()
        ).toInt()
        // The text size attribute is read in pixels and divided by scaledDensity to get sp, which
        // is the unit setTextSize(float) uses. With no attribute set, the default is 20 sp.
        textSize = ta.getDimension(
            R.styleable.T3VerifyEditText_mTextSize,
            textSize * resources.displayMetrics.scaledDensity
        ) / resources.displayMetrics.scaledDensity
        lineFocusColor = ta.getColor(
            R.styleable.T3VerifyEditText_focusColor,
            ContextCompat.getColor(context, android.R.color.black)
        )
        lineDefaultColor = ta.getColor(
            R.styleable.T3VerifyEditText_defaultColor,
            ContextCompat.getColor(context, R.color.aui_line_color_f6f6f7)
        )
        mCursorDrawable = ta.getResourceId(R.styleable.T3VerifyEditText_cursorDrawable, mCursorDrawable)
        ta.recycle()
        initView()
    }

    /**
     * 初始化UI
     */
    private fun initView() {
        // With zero or fewer inputs, no boxes, listeners or focus are set up.
        if (inputCount <= 0) {
            return
        }
        editTextList = ArrayList()
        underlineList = ArrayList()
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER
        for (i in 0 until inputCount) {
            // Zero width with weight 1 gives every slot an equal share of the width. Every slot
            // except the first also gets a left margin of inputSpace.
            val layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f
            )
            layoutParams.setMargins(if (i == 0) 0 else this.inputSpace, 0, 0, 0)
            val view = FrameLayout(this.context)
            view.setLayoutParams(layoutParams)
            val flp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            val edit = T3HelperEditText(this.context)
            edit.setBackground(null)
            // Bottom padding of lineSpace lifts the character above the underline, which is laid
            // over the bottom of the same FrameLayout.
            edit.setPadding(0, 0, 0, this.lineSpace)
            edit.setMaxLines(1)
            edit.setTextColor(Color.BLACK)
            edit.setTextSize(this.textSize)
            // Each box accepts at most one character from the letters and digits in M_LIMIT.
            edit.setFilters(
                arrayOf<InputFilter>(
                    InputFilter.LengthFilter(1),
                    DigitFilter()
                )
            )
            edit.setGravity(Gravity.CENTER)
            // 通过反射设置光标样式
            try {
                // Sets the cursor drawable through the private TextView field. Any exception is
                // caught, and the box then keeps its default cursor.
                val f = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                f.isAccessible = true
                f[edit] = mCursorDrawable
            } catch (e: Exception) {
                Log.getStackTraceString(e)
            }

            edit.setLayoutParams(flp)
            view.addView(edit)
            val flpLine = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                this.lineHeight
            )
            flpLine.gravity = Gravity.BOTTOM
            val lineView = View(this.context)
            // Underlines start with the library line color, not with lineDefaultColor. The first
            // focus change repaints them.
            lineView.setBackgroundColor(ContextCompat.getColor(this.context, R.color.aui_line_color_f6f6f7))
            lineView.setLayoutParams(flpLine)
            view.addView(lineView)
            this.addView(view)
            editTextList!!.add(edit)
            underlineList!!.add(lineView)
        }
        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

            // When a box gains a character, focus advances to the slot after currentPosition
            // unless that is already the last slot. Clearing a box also ends up here, but it
            // cannot advance or complete the input.
            override fun afterTextChanged(editable: Editable) {
                if (editable.toString().isNotEmpty() && currentPosition < editTextList!!.size - 1) {
                    currentPosition++
                    if (editTextList != null)
                        editTextList!![currentPosition].requestFocus()
                }
                // The listener is called on every change that leaves all boxes filled, not just
                // the first time.
                if (isInputComplete() && inputCompleteListener != null) {
                    inputCompleteListener!!.onInputComplete(
                        this@T3VerifyEditText,
                        content
                    )
                }
            }
        }
        // Every focus change in any box rescans all boxes to set currentPosition to the focused
        // one. It resets all underlines to the default color and then lights only the current one,
        // unless isAllLineLight is set.
        val focusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                for (i in editTextList!!.indices) {
                    if (editTextList!![i].isFocused) {
                        currentPosition = i
                    }
                    if (!isAllLineLight) {
                        underlineList?.get(i)?.setBackgroundColor(lineDefaultColor)
                    }
                }
                if (!isAllLineLight) {
                    underlineList?.get(currentPosition)?.setBackgroundColor(lineFocusColor)
                }
            }

        // Handles only delete; any other key returns false so that normal key handling continues.
        val keyListener = OnKeyListener { view, keyCode, keyEvent ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // The key-up half of delete is consumed, so one press clears at most one box.
                if (keyEvent.action != KeyEvent.ACTION_DOWN) {
                    return@OnKeyListener true
                }
                // If the current box is empty, this walks back to the nearest filled box; if none
                // is filled, it stops at box 0. For example, with "1", "2", "", "" and focus on
                // box 2, it lands on box 1 and clears it, leaving "1".
                if (editTextList!![currentPosition].text.toString().isEmpty()) {
                    //已经在第一个输入框了
                    if (currentPosition <= 0) {
                        return@OnKeyListener true
                    }
                    var n = currentPosition
                    while (n >= 0) {
                        currentPosition = n
                        if (editTextList!![n].text.toString().isNotEmpty()) {
                            break
                        }
                        n--
                    }
                }
                // Requesting focus fires the focus listener, which repaints the underlines. If the
                // current box was not empty, that same box is cleared in place.
                editTextList!![currentPosition].requestFocus()
                editTextList!![currentPosition].setFocusableInTouchMode(true)
                editTextList!![currentPosition].text?.clear()
                return@OnKeyListener true
            }
            false
        }

        // One shared instance of each listener is attached to every box, so all boxes act on the
        // same currentPosition.
        for (editText in editTextList!!) {
            editText.addTextChangedListener(textWatcher)
            editText.onFocusChangeListener = focusChangeListener
            editText.setOnKeyListener(keyListener)
        }
        //设置焦点
        editTextList?.get(0)?.requestFocus()
        // Box 0 gets focus first, so input always begins in the first slot.
        editTextList?.get(0)?.setFocusableInTouchMode(true)
    }

    /**
     * 设置光标样式，使用默认样式可以直接在xml中增加自定义参数设置。如：app:cursorDrawable="@drawable/edit_aui_cursor_shape"
     *
     * @param mCursorDrawable drawable 资源id
     */
    fun setmCursorDrawable(@DrawableRes mCursorDrawable: Int) {
        // Only stores the id; initView reads it while building the boxes.
        this.mCursorDrawable = mCursorDrawable
    }

    fun getmCursorDrawable(): Int {
        return mCursorDrawable
    }

    /**
     * 清除所有输入内容
     */
    fun clearAllContent() {
        // Clearing each box triggers the text watcher, but an empty box never advances focus.
        // Focus then returns to box 0, and the focus listener resets currentPosition to 0.
        for (editText in editTextList!!) {
            editText.text?.clear()
        }
        editTextList!![0].requestFocus()
    }

    /**
     * 输入完监听  when input complete ,will call
     */
    interface InputCompleteListener {
        fun onInputComplete(view: T3VerifyEditText?, content: String?)
    }

    /**
     * Returns true only when every box holds a character; with no boxes it returns false.
     */
    fun isInputComplete(): Boolean {
        if (editTextList == null) {
            return false
        }
        for (et in this.editTextList!!) {
            if (et.text.toString().isEmpty()) {
                return false
            }
        }
        return true
    }

    fun setInputCompleteListener(inputCompleteListener: InputCompleteListener?) {
        this.inputCompleteListener = inputCompleteListener
    }

    /**
     * 设置输入类型
     *
     * @param inputType 1：数字，其他：文本
     */
    fun setInputType(inputType: Int) {
        // A value of 1 selects the numeric keyboard, and any other value selects text. DigitFilter
        // still limits what each box accepts.
        if (inputType == 1) {
            for (editText in editTextList!!) {
                editText.inputType = InputType.TYPE_CLASS_NUMBER
            }
        } else {
            for (editText in editTextList!!) {
                editText.inputType = InputType.TYPE_CLASS_TEXT
            }
        }
    }

    companion object {

        /**
         * The characters that DigitFilter lets through: letters of either case and digits.
         */
        private const val M_LIMIT = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"

        private const val DEFAULT_TEXT_SIZE = 20
        private const val DEFAULT_INPUT_COUNT = 4
        /**
         * Default dimensions are in dp, and init multiplies them by the display density.
         */
        private const val DEFAULT_LINE_HEIGHT = 1
        private const val DEFAULT_INPUT_SPACE = 15
        private const val DEFAULT_LINE_SPACE = 8
    }
}
