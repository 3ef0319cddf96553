package com.briletia.passenger.module.enterprise.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.enterprise.rule.binding.ApproveClickListener
import com.briletia.passenger.module.entrance.R
import guard.PendingRequestHolder

/**
 * Approval bar. A tap anywhere on it goes to ApproveClickListener bound to this view.
 */
class EnterpriseApproveView : ConstraintLayout {

    lateinit var approveInfoText: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The root is this view after inflating into it, so approveInfoText is found among this
        // view's own children.
        val view = LayoutInflater.from(context).inflate(R.layout.view_enterprise_approve_bar, this)
        // Posts the pending request for states "0" to "4", otherwise clears it
        if (PendingRequestHolder.request != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.request!!.post(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.request = null
                }
            }
        }
        approveInfoText = view.findViewById(R.id.tv_approve_info)
        view.setOnClickListener(ApproveClickListener(this))
    }

    interface ApproveCallback {

    }

    /**
     * Stays null until the owner assigns it. ApproveCallback declares no members.
     */
    var callback: ApproveCallback? = null
}
