/*
 * Shows the bar for an enterprise trip that is not finished. It inflates
 * view_enterprise_not_finish_bar into itself, keeps the notice TextView for callers to fill, and
 * passes taps on the bar to a NotFinishClickListener built with this view. During construction it
 * also checks the shared PendingRequestHolder.
 */
package com.briletia.passenger.module.enterprise.main.notfinish

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import enterprise.notfinish.click.NotFinishClickListener
import com.briletia.passenger.module.entrance.R
import guard.PendingRequestHolder

/**
 * 企业未完成行程
 */
class EnterpriseNotFinishView:ConstraintLayout {
    lateinit var noticeText:TextView
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_enterprise_not_finish_bar, this)
        // Posts the pending request for states "0" to "4", otherwise clears it
        if (PendingRequestHolder.request != null) {
            // Only the clearing step holds PendingRequestHolder.lock. The null check on request
            // and the read of mode both happen outside the lock.
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        // noticeText is set before the constructor returns. Reading a lateinit field before that
        // throws.
        noticeText = view.findViewById(R.id.tv_order_notice)

        // With inflate(layout, this), the view returned is this view itself. So the click listener
        // covers the whole bar.
        view.setOnClickListener(NotFinishClickListener(this))
    }

    interface NotFinishCallback{

    }

     /**
      * Stays null until a caller assigns it, and NotFinishCallback declares no methods.
      */
     var callback:NotFinishCallback? =null
}
