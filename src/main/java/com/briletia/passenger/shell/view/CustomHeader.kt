/*
 * Serves as a SmartRefreshLayout header that shows a two-ball loading animation while refreshing.
 * The layout calls onStateChanged on each state change. The header starts the animation on
 * Refreshing and stops it on None. onFinish then tells the layout how long to wait before closing
 * the header.
 */
package com.briletia.passenger.shell.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import com.briletia.passenger.R
import com.briletia.aui.display.loading.T3TwoBallLoading
import guard.GuardState

/**
 * Passes the guard value to the callback for known modes; otherwise drops the callback.
 */
private fun checkGuard() {
    if (GuardState.callback != null) {
        when (GuardState.mode) {
            "0", "1", "2", "3", "4" -> {
                GuardState.callback.dispatch(arrayOf(1))
                return
            }
        }
        synchronized(GuardState.lock) {
            GuardState.callback = null
        }
    }
}

class CustomHeader : InternalAbstract, RefreshHeader {
    lateinit var loadingView: T3TwoBallLoading

    /**
     * Delegates with a default style of 0, so both construction paths inflate the same layout.
     */
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0) {}

    constructor(context: Context, set: AttributeSet?, i: Int) : super(context, set, i) {
        // The layout is inflated directly into this view, so header_loading must contain a
        // T3TwoBallLoading, or the cast throws.
        loadingView = LayoutInflater.from(context).inflate(R.layout.header_loading, this)
                .findViewById(R.id.header_loading) as T3TwoBallLoading
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        checkGuard()
        // Pull and release states fall to the empty branch, leaving the animation as it was.
        when (newState) {
            RefreshState.None -> loadingView.hideLoading()

            RefreshState.Refreshing -> loadingView.showLoading()

            else -> {}
        }
    }

    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        checkGuard()
        super.onFinish(layout, success)
        // The layout waits these 500 milliseconds before collapsing the header, whether or not the
        // refresh succeeded.
        return 500
    }
}
