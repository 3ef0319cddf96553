/*
 * Builds a horizontal row of equally weighted, clickable TextView labels inside this LinearLayout
 * and sets their titles. setBottomTitles or setViewNumber records the count and calls
 * addBottomViews. That method clears all children and bottomViews, then adds one wrapper box
 * holding one weighted container per label. setTextForView later finds each label by the id that
 * getViewId gives for its position. Most public steps and several layout callbacks call
 * checkGuardState first, which reads and may change the shared GuardState fields.
 */
package com.briletia.passenger.baselib.view

import android.content.Context
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.common.ScreenUtils2
import app.log.LogUtils as L
import app.ui.decoration.ExpressCallBottomClickListener
import com.briletia.componentbusiness.R
import guard.GuardState

/**
 * 特快底部控件层
 */
open class ExpressCallBottomAutoLinearLayout : LinearLayout {

    /**
     * Assigned in both constructors because it has no initializer; addBottomViews uses it to
     * create every child view.
     */
    private var context: Context
    /**
     * Count of labels last requested; setBottomTitles loops over it to assign titles.
     */
    private var viewNumber = 0
    private val tag = this.javaClass.simpleName

    interface BottomViewListener {

    }

    var listener: BottomViewListener? = null
        private set
    private var targetString: String? = null
    /**
     * Read-only view of the target_string attribute; it is null when the layout XML does not set
     * it.
     */
    open val targetStr get() = targetString
    /**
     * Holds the created labels in position order; every non-zero addBottomViews call clears and
     * refills it, so references kept from an earlier call no longer point at attached views.
     */
    open val bottomViews: MutableList<View> = mutableListOf()

    companion object {
        const val ZERO = 0
    }

    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        // The TypedArray is recycled right after its one attribute is read, so it must not be
        // touched after this block.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.expressAutoAddViewLinearLayuot
        ).apply {
            targetString =
                getString(R.styleable.expressAutoAddViewLinearLayuot_target_string)
            recycle()
        }
    }

    /**
     * This constructor reads the styleable with the given default style attribute.
     */
    public constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.context = context
        // Same read as the two-argument constructor, except that defStyleAttr can supply a default
        // target_string from the theme.
        context.obtainStyledAttributes(
            attrs,
            R.styleable.expressAutoAddViewLinearLayuot,
            defStyleAttr,
            0
        ).apply {
            targetString =
                getString(R.styleable.expressAutoAddViewLinearLayuot_target_string)
            recycle()
        }
    }

    /**
     * 执行添加操作，最大只支持8个
     */
    fun addBottomViews(count: Int) {
        checkGuardState()
        L.d(tag, "doAddOperation countN =$count")
        // A zero count returns before removeAllViews, so the previous labels stay on screen; a
        // negative count passes this check, and the loop below adds nothing, leaving an empty box.
        if (count == ZERO) return
        removeAllViews()
        bottomViews.clear()
        val linearLayoutBox = LinearLayout(context)
        linearLayoutBox.run {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER_VERTICAL
            orientation = HORIZONTAL
            // weightSum equals count and each container has weight 1, so each takes 1/count of the
            // width; a count of 4 gives each a quarter.
            weightSum = count.toFloat()
        }
        for (i in 0 until count) {
            checkGuardState()
            val linearLayoutContainer = LinearLayout(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    1f
                )
                // With count 1 the single label aligns to the start. With count 2 the first starts
                // and the second ends. Centered labels appear only from count 3.
                if (i == 0) {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                } else if (i == count - 1) {
                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                } else {
                    gravity = Gravity.CENTER
                }
            }
            val views = TextView(context).apply {
                layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                // Ids are 1-based to match the pos that setTextForView looks up.
                id = getViewId(i + 1)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setTextColor(resources.getColor(R.color.color_text_777A84))
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                // Placeholder text; setBottomTitles overwrites it at every position.
                text = "title"
                compoundDrawablePadding = ScreenUtils2.dp2px(context, 2f)
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.common_icon_rightmore,
                    0
                )
                gravity = Gravity.CENTER_VERTICAL
                ScreenUtils2.dp2px(context, 16f).let {
                    setPadding(it, it, it, it)
                }
            }
            linearLayoutContainer.addView(views)
            linearLayoutBox.addView(linearLayoutContainer)
            bottomViews.add(views)
            // Each label gets its own listener instance, built with this layout.
            views.setOnClickListener(ExpressCallBottomClickListener(this))
        }
        // The box is attached only after all containers and labels are in it.
        addView(linearLayoutBox)
    }

    /**
     * Maps 1 to 7 to their own ids and every other value, including 8, 0 and negatives, to
     * express_bottom_view8. With more than eight labels, several share that id and a lookup by it
     * finds only one of them.
     */
    fun getViewId(i: Int): Int {
        return when (i) {
            1 -> R.id.express_bottom_view1
            2 -> R.id.express_bottom_view2
            3 -> R.id.express_bottom_view3
            4 -> R.id.express_bottom_view4
            5 -> R.id.express_bottom_view5
            6 -> R.id.express_bottom_view6
            7 -> R.id.express_bottom_view7
            else -> {
                R.id.express_bottom_view8
            }
        }
    }

    /**
     * Rebuilds the row with size labels and assigns titles by position. Titles beyond size are
     * ignored, and missing ones keep the placeholder; size 3 with two titles yields those two,
     * then "title".
     */
    open fun setBottomTitles(size: Int, vararg titles: String) {
        checkGuardState()
        viewNumber = size
        addBottomViews(size)
        val titleLength = titles.size
        for (i in 0 until viewNumber) {
            val pos = i + 1
            if (pos <= titleLength) {
                L.d(tag, " 底部控件 view 添加 title =${titles[i]}")
                setTextForView(titles[i], pos)
            } else {
                setTextForView("title", pos)
            }
        }
    }

    open fun setTextForView(text: String, pos: Int) {
        L.d(tag, "setTextForBottomView text= $text  pos = $pos")
        // Searches this layout's descendants by id; an id that is absent or not a TextView is
        // skipped without error.
        findViewById<View>(getViewId(pos))?.let {
            if (it is TextView) {
                it.text = text
            }
        }
    }

    override fun onDetachedFromWindow() {
        checkGuardState()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        checkGuardState()
        super.onDraw(canvas)
        L.d(tag, "onDraw")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        checkGuardState()
        super.onLayout(changed, left, top, right, bottom)
        L.d(tag, "onLayout")
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        checkGuardState()
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        L.d(tag, "onMeasure")
    }

    override fun onViewAdded(child: View?) {
        checkGuardState()
        super.onViewAdded(child)
        L.d(tag, "onViewAdded")
    }

    override fun performClick(): Boolean {
        checkGuardState()
        return super.performClick()
    }

    open fun setListener(listener: BottomViewListener?) {
        this.listener = listener
    }

    /**
     * Rebuilds the labels with placeholder text only; titles must be set afterwards through
     * setTextForView.
     */
    open fun setViewNumber(size: Int) {
        viewNumber = size
        addBottomViews(size)
    }

    // 状态为 "0".."4" 时上报，否则清空 tracker
    private fun checkGuardState() {
        // If a tracker is set, modes "0" through "4" call report with an array holding 1. Any
        // other mode clears the tracker under GuardState.lock, so later calls do nothing until a
        // tracker is set again.
        if (GuardState.tracker != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.tracker!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.tracker = null
                }
            }
        }
    }
}
