/*
 * A search input field that shows an optional search icon on the left and a clear icon on the
 * right while it holds text. Setup loads both icons, reads has_search_icon from the layout
 * attributes, and installs a touch listener and a text watcher. After each edit the watcher
 * redraws the icons and passes the current text to the registered TextChangeListener. Tapping the
 * clear icon empties the field, and that edit goes back through the watcher, which hides the icon
 * and reports an empty string.
 */
package com.briletia.aui.navigation.search

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.briletia.aui.navigation.R

class T3SearchEditText : AppCompatEditText {
    private var textChangeListener: TextChangeListener? = null
    private var lengthBefore = 0
    private var lengthAfter = 0
    private var lastChangeTime = 0L
    private var deleteCount = 0

    private val timeoutMillis: Long = 3000

    private var text = ""

    var drawableLeft: Drawable? = null
    var drawableRight: Drawable? = null

    private var hasSearchIcon = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) { //在xml中使用此自定义view时会调用
        initView(context!!, attrs!!)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        if (context != null && attrs != null) {
            initView(context, attrs)
        }
    }

    fun initView(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.T3SearchEditText)
        // setCompoundDrawables draws each icon only inside its bounds, so both icons get bounds of
        // their minimum size here.
        drawableLeft = ContextCompat.getDrawable(context, R.mipmap.icon_search)
        drawableLeft?.apply {
            val width = minimumWidth
            val height = drawableLeft!!.minimumHeight
            setBounds(0, 0, width, height)
        }

        drawableRight = ContextCompat.getDrawable(context, R.mipmap.icon_delete)
        drawableRight?.apply {
            val width = minimumWidth
            val height = drawableRight!!.minimumHeight
            setBounds(0, 0, width, height)
        }

        array.getBoolean(R.styleable.T3SearchEditText_is_default, true)
        // Defaults to false, so the left icon stays hidden unless the layout sets has_search_icon.
        hasSearchIcon = array.getBoolean(R.styleable.T3SearchEditText_has_search_icon, false)
        array.recycle()

        setOnTouchListener(object : OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // Index 2 of compoundDrawables is the right drawable, which the watcher sets only
                // while the text is non-empty.
                val drawableRight = compoundDrawables[2]

                //如果右侧绘制了图片
                drawableRight?.apply {
                    if (event.action != MotionEvent.ACTION_UP) {
                        return false
                    }
                    // x is measured from the view's left edge. For example, with width 500,
                    // paddingRight 20 and an icon 40 wide, a release at any x above 440 clears the
                    // text.
                    if (event.x > width - paddingRight - intrinsicWidth) {
                        //点击右侧删除图标时清空文本
                        setText("")
                    }
                }
                // Returning false lets the EditText handle the touch as usual, so focus and cursor
                // placement still happen.
                return false
            }
        })

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // The lengths before and after an edit are compared in afterTextChanged to tell a
                // deletion from other edits.
                lengthBefore = s.toString().length
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                lengthAfter = s.toString().length
                text = s.toString()
            }

            override fun afterTextChanged(s: Editable) {
                if (lengthAfter < lengthBefore) {//只有删除的情况下才进行处理
                    deleteCount++
                    val currentTime = System.currentTimeMillis()
                    if ((currentTime - lastChangeTime < timeoutMillis || deleteCount <= 1)
                        && text.isEmpty()) {
                    }
                }
                // The clear icon is shown only while there is text. The left icon in both branches
                // depends on hasSearchIcon.
                lastChangeTime = System.currentTimeMillis()
                if (text.isEmpty()) { //初始化绘制
                    setCompoundDrawables(if (hasSearchIcon) drawableLeft else null, null, null, null)
                } else {
                    setCompoundDrawables(
                        if (hasSearchIcon) drawableLeft else null,
                        null,
                        drawableRight,
                        null
                    )
                }
                // The listener is called after every edit, including the clear that follows a tap
                // on the icon.
                if (null != textChangeListener) {
                    textChangeListener!!.onTextChange(text)
                }
            }

        })

    }

    fun setLeftDrawable(drawable: Drawable?) {
        // A null drawable also keeps the left icon off on later edits. This call removes the right
        // icon until the next edit adds it back.
        hasSearchIcon = drawable != null
        drawableLeft = drawable
        setCompoundDrawables(if (hasSearchIcon) drawable else null, null, null, null)
    }

    /**
     * 设置TextChangeListener
     */
    fun setTextChangedListener(textChangeListener: TextChangeListener) {
        this.textChangeListener = textChangeListener
    }

    /**
     * Callback that receives the full current text after each change.
     */
    interface TextChangeListener {
        fun onTextChange(text: String?)
    }
}
