/*
 * A ConstraintLayout that inflates layout_use_car_guide into itself and wires its guide_cancel
 * view to a CancelButtonClickListener built with this view. cancelListener is set from outside
 * through setOnCancelListener. Only the two-argument constructor inflates and wires the button.
 * The three-argument constructor only calls super, so a view built through it has no children, and
 * guideView stays null.
 */
package com.briletia.passenger.baselib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.LogUtils as LogUtil
import app.ui.decoration.CancelButtonClickListener
import com.briletia.componentbusiness.R
import guard.GuardState

/**
 * Description:    说明：输入必填信息指导
 */
open class UseCarMustInfoGuideView : ConstraintLayout {
    /**
     * This is the runtime simple class name, so a subclass logs under its own name.
     */
    @JvmField
    val tag: String =
        javaClass.simpleName
    @JvmField
    var guideView: View? = null

    /**
     * 取消监听
     */
    @JvmField
    var cancelListener: CancelListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        //校验状态：模式为0-4时上报，否则清空上报器
        if (GuardState.reporter != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.reporter?.report(arrayOf(1))
                else -> synchronized(GuardState.lock) { GuardState.reporter = null }
            }
        }
        // Inflating with a non-null root attaches the layout to that root and returns the root, so
        // guideView refers to this view itself.
        guideView = LayoutInflater.from(context).inflate(R.layout.layout_use_car_guide, this)
        if (guideView == null) {
            LogUtil.logDefault(tag, "mView is null !!!")
            return
        }

        //01. 取消按钮功能
        val cancelButtonLayout = guideView!!.findViewById<View>(R.id.guide_cancel)
        // guide_cancel must exist in the inflated layout; if findViewById returns null, this call
        // throws.
        cancelButtonLayout.setOnClickListener (CancelButtonClickListener(this))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Each call replaces the previous listener, and passing null removes it.
     */
    open fun setOnCancelListener(cancelListener: CancelListener?) {
        this.cancelListener = cancelListener
    }

    /**
     * The interface declares no methods, so any object can implement it.
     */
    interface CancelListener
}
