/*
 * A text view that flips between two text colors and two background resources to show a selected
 * or unselected look. Both constructors call loadAttributes, which reads the four styles and the
 * starting flag from TextViewSelector attributes and applies them at once through
 * setSelectedStatus; callers change the look later by calling setSelectedStatus.
 */
package com.briletia.passenger.module.enterprise.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.briletia.passenger.module.entrance.R
import guard.GuardState

open class TextViewSelector : AppCompatTextView {

    /**
     * When attrs are present these default to shape_transpane and black; with null attrs nothing
     * is read and all four stay 0.
     */
    @JvmField
    var selectBackground = 0
    @JvmField
    var unSelectBackground = 0
    @JvmField
    var selectTextColor = 0
    @JvmField
    var unSelectTextColor = 0
    /**
     * This holds only the flag read from XML; setSelectedStatus does not update it.
     */
    @JvmField
    var isSelectView = false

    private lateinit var context: Context

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        loadAttributes(attrs)
    }

    fun loadAttributes(attrs: AttributeSet?) {
        // notify the guard callback for a known mode, otherwise clear it
        if (GuardState.callback != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // With null attrs no styling is applied, so the view keeps its plain AppCompatTextView
        // look.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.TextViewSelector)

            selectBackground = typedArray.getResourceId(
                R.styleable.TextViewSelector_selectBackground,
                R.drawable.shape_transpane
            )

            unSelectBackground = typedArray.getResourceId(
                R.styleable.TextViewSelector_unSelectBackground,
                R.drawable.shape_transpane
            )

            selectTextColor = typedArray.getColor(
                R.styleable.TextViewSelector_selectTextColor,
                ContextCompat.getColor(context, R.color.black)
            )

            unSelectTextColor = typedArray.getColor(
                R.styleable.TextViewSelector_unSelectTextColor,
                ContextCompat.getColor(context, R.color.black)
            )

            isSelectView = typedArray.getBoolean(
                R.styleable.TextViewSelector_isSelectView,
                false
            )

            // This runs before recycle, but it reads only the fields already copied out of the
            // TypedArray.
            setSelectedStatus(isSelectView)

            typedArray.recycle()
        }
    }

    /**
     * If the attributes were never loaded, the colors are 0, which is fully transparent, and
     * setBackgroundResource(0) removes the background.
     */
    fun setSelectedStatus(isSelect: Boolean) {
        if (isSelect) {
            setTextColor(selectTextColor)
            setBackgroundResource(selectBackground)
        } else {
            setTextColor(unSelectTextColor)
            setBackgroundResource(unSelectBackground)
        }
    }

    /**
     * This mirrors the two-argument constructor, so styles from defStyleAttr go through the same
     * loadAttributes path.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.context = context
        loadAttributes(attrs)
    }
}
