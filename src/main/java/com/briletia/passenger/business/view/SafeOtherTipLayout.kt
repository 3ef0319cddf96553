/*
 * A tip overlay that inflates a safety tip layout into itself and starts hidden. Both constructors
 * run initView, which performs the GuardState check before setting up the view. Tapping the layout
 * hides it again and clears isAdShowFlag on the default SafetyListBean.
 */
package com.briletia.passenger.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.briletia.componentbusiness.R
import com.briletia.passenger.base.entity.SafetyListBean
import guard.GuardState

class SafeOtherTipLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private val safetyListBean: SafetyListBean
        get() {
            SafetyListBean.getDefault().isAdShowFlag = false
            throw NullPointerException()
        }

    fun initView(context: Context) {
        // 守护状态检查：模式为 0~4 时上报，否则清空处理器
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        val rootView =
                LayoutInflater.from(context).inflate(R.layout.include_detail_safe_tip_layout, this)
        val tvSafeTipCenter: TextView = rootView.findViewById(R.id.tv_safe_tip_center)

        // Starts GONE, so it appears only if other code makes it visible.
        visibility = View.GONE

        rootView.setOnClickListener {
            visibility = View.GONE
            SafetyListBean.getDefault().isAdShowFlag = false
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        initView(context)
    }
}
