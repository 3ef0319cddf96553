/*
 * A title bar that inflates a shared layout into itself and finds its back button, title, menu and
 * fragment-title views. It gives this view to the click listeners it sets on the back button and
 * the menu. Callers set text through String or @StringRes overloads and register a
 * CommonTitleViewListener in listener. The constructor stores context, runs checkGuard and then
 * init, so every view field is set before any setter can be called on a built instance.
 */
package com.briletia.passenger.usercenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.cancel.dialog.TitleLeftClickListener
import app.cancel.dialog.TitleRightClickListener
import com.briletia.componentusercenter.R
import guard.GuardState

class FragmentCommonTitleView : LinearLayout {

    @JvmField
    var listener: CommonTitleViewListener? = null
    @JvmField
    var context: Context? = null //上下文
    @JvmField
    var rootView: View? = null //根布局
    @JvmField
    var backButton: ImageView? = null
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var menuView: TextView? = null
    @JvmField
    var fragmentTitleView: TextView? = null


    fun setCommonTitleViewListener(listener: CommonTitleViewListener?) {
        this.listener = listener
    }

    fun setFragmentTitleContent(content: String?) {
        fragmentTitleView?.text = content
    }

    fun setTitleContent(content: String?) {
        // Unlike the @StringRes overload, this uses !!, so it throws NullPointerException if
        // titleView is null.
        titleView!!.text = content
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        this.context = context
        checkGuard()
        init()
    }

    private fun init() {
        if (rootView == null) {
            // With this as the root, inflate attaches the layout to this view and returns this
            // view, so the lookups below search this view's own tree.
            rootView = LayoutInflater.from(context).inflate(R.layout.t3_common_title_layout, this)
        }
        backButton = rootView!!.findViewById(R.id.id_top_back)
        titleView = rootView!!.findViewById(R.id.id_top_title)
        menuView = rootView!!.findViewById(R.id.id_top_menu)
        fragmentTitleView = rootView!!.findViewById(R.id.tv_fragment_title)
        backButton!!.setOnClickListener(TitleLeftClickListener(this))
        menuView!!.setOnClickListener(TitleRightClickListener(this))
        // The fragment title starts as the fixed text "消息" until a caller replaces it.
        setFragmentTitleContent("消息")
    }

    fun setTitleContent(@StringRes resId: Int) {
        titleView?.text = resources.getString(resId)
    }


    fun setFragmentTitleContent(@StringRes resId: Int) {
        fragmentTitleView?.text = resources.getString(resId)
    }


    /**
     * Kept in listener. This class never calls these methods itself; the click listeners set in
     * init receive this view instead.
     */
    interface CommonTitleViewListener {
        fun onBackClick()
        fun onMenuClick()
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
