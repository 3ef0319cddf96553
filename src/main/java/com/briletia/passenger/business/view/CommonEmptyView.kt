/*
 * Inflates the shared empty-state layout into this ConstraintLayout during construction. It keeps
 * a reference to the message TextView so callers can change the hint text later.
 */
package com.briletia.passenger.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.briletia.componentbusiness.R
import guard.GuardState

/**
 * @desc 空视图
 */
class CommonEmptyView : ConstraintLayout {

    @JvmField
    var netErrorTextView: TextView? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Both constructors end here, so the layout is inflated once per instance, before any call to
     * setEmptyContentTv.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initViews(context)
    }

    fun initViews(context: Context) {
        checkGuardState()
        LayoutInflater.from(context).inflate(R.layout.layout_common_empty, this)
        findViewById<TextView>(R.id.btn_refresh)
        netErrorTextView = findViewById(R.id.tv_net_error_empty)
    }

    /**
     * Does nothing if the inflated layout has no view with the message id, because
     * netErrorTextView then stays null.
     */
    fun setEmptyContentTv(hint:String?){
        netErrorTextView?.setText(hint)
    }
}

// Reports to the guard tracker for a known mode, otherwise drops the tracker.
private fun checkGuardState() {
    if (GuardState.tracker != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.tracker!!.report(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.tracker = null
        }
    }
}
