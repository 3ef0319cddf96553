/*
 * A bar that shows a count of unfinished orders in a single text view. The two-argument
 * constructor passes a style attribute of 0 to the three-argument one, which does all setup: the
 * GuardState check, inflating the layout and caching the text view.
 */
package com.briletia.passenger.business.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.briletia.componentbusiness.R
import guard.GuardState

/**
 * 未完成订单提示条
 */
class T3NoticeBar : LinearLayout {

    private var noticeText: TextView? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // 守护状态检查：模式为 0~4 时上报，否则清空处理器
        if (GuardState.handler != null) {
            when (GuardState.mode) {
                "0", "1", "2", "3", "4" -> GuardState.handler.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.handler = null
                }
            }
        }
        inflate(context, R.layout.business_t3_notice_bar, this)
        noticeText = findViewById(R.id.tv_order_notice)
    }


    fun setNoticeContent(content: Int) {
        // content fills the placeholder in the business_not_finishing_orders string; nothing
        // happens if the text view was not found.
        noticeText?.text =
            String.format(resources.getString(R.string.business_not_finishing_orders), content)
    }

}
