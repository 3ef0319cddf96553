/*
 * Extends CardView so that shadow start and end colors can come from XML attributes, which are
 * written by reflection into private fields of the card's background drawable. The companion's
 * static initializer runs once per class load, before any instance exists. It puts a new
 * CardViewApi17Impl into CardView's static IMPL field and calls that object's initStatic. Both
 * constructors hand off to applyShadowAttributes, which reads the two colors and passes them to
 * setFieldValue. Each entry point first runs the same GuardState check, which either reports or
 * clears the shared reporter under GuardState.lock.
 */
package com.briletia.passenger.baselib.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import com.briletia.componentbusiness.R
import guard.GuardState

open class T3CardView : CardView {

    /**
     * Both constructors require an AttributeSet, so creating the view from code means passing one,
     * or null to skip the shadow colors.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyShadowAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyShadowAttributes(context, attrs)
    }

    /**
     * Without attrs this returns right after the guard check and keeps CardView's default shadow
     * colors; an attribute that is not set defaults to Color.TRANSPARENT.
     */
    fun applyShadowAttributes(context: Context, attrs: AttributeSet?) {
        //校验状态：模式为0-4时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        if (attrs == null) return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.T3CardView)
        val startColor = typedArray.getColor(R.styleable.T3CardView_startColor, Color.TRANSPARENT)
        val endColor = typedArray.getColor(R.styleable.T3CardView_endColor, Color.TRANSPARENT)
        try {
            // The background read here is the drawable that CardView installed during super();
            // setFieldValue already catches its own failures, so a wrong field name only prints a
            // stack trace and leaves that color unchanged.
            val cardViewDelegate = background
            setFieldValue(cardViewDelegate, "mShadowStartColor", startColor)
            setFieldValue(cardViewDelegate, "mShadowEndColor", endColor)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The TypedArray is recycled only after both colors are read, because getColor needs it to
        // still be open.
        typedArray.recycle()
    }

    companion object {
        @JvmField
        var initialized = false

        init {
            //校验状态：模式为0-4时上报，否则清空上报器
            if (GuardState.reporter != null) {
                when (GuardState.mode) {
                    "0", "1", "2", "3", "4" -> GuardState.reporter?.report(arrayOf(1))
                    else -> synchronized(GuardState.lock) { GuardState.reporter = null }
                }
            }
            if (!initialized) {
                initialized = true
                try {
                    //通过反射替换CardView的实现，并调用其静态初始化
                    val cv17ImplConstructor =
                        Class.forName("androidx.cardview.widget.CardViewApi17Impl")
                            .getDeclaredConstructor()
                    cv17ImplConstructor.isAccessible = true
                    val cardViewImpl = cv17ImplConstructor.newInstance()
                    // Passing the Class object makes setFieldValue write the static IMPL field,
                    // which is shared by every CardView in the process, not just this one.
                    setFieldValue(CardView::class.java, "IMPL", cardViewImpl)
                    // initStatic is looked up on the runtime class of the new instance and made
                    // accessible, because getDeclaredMethod also returns non-public methods.
                    val initStatic = cardViewImpl.javaClass.getDeclaredMethod("initStatic")
                    initStatic.isAccessible = true
                    initStatic.invoke(cardViewImpl)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            initialized = false
        }

        @JvmStatic
        fun setFieldValue(`object`: Any?, fieldName: String?, value: Any?) {
            try {
                if (`object` is Class<*>) {
                    val targetClass = `object`
                    val field = targetClass.getDeclaredField(fieldName)
                    field.isAccessible = true
                    // A null receiver is what Field.set takes for a static field.
                    field[null] = value
                } else {
                    val clz: Class<*> = `object`!!.javaClass
                    val field = clz.getDeclaredField(fieldName)
                    field.isAccessible = true
                    field[`object`] = value
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
