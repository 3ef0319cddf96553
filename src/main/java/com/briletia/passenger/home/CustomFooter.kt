/*
 * Provides a footer for a SmartRefresh layout that shows a two-ball loading animation while more
 * data loads and hides it when loading ends. The three-argument constructor inflates the footer
 * layout into this view and looks up the animation view. The two-argument constructor passes a
 * zero style to it, so ballLoading is set before any state callback arrives. onFinish keeps the
 * superclass behaviour but asks for a fixed 500 ms before the footer springs back.
 */
package com.briletia.passenger.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.scwang.smartrefresh.layout.api.RefreshFooter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import com.briletia.home.R
import com.briletia.aui.display.loading.T3TwoBallLoading
import guard.GuardState

class CustomFooter : InternalAbstract, RefreshFooter {
    /**
     * Assigned in the three-argument constructor; because it is lateinit, reading it before then
     * throws.
     */
    lateinit var ballLoading: T3TwoBallLoading

    constructor(context: Context?,
                set: AttributeSet?) : this(context, set, 0) {

    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // report to the registered callback, or drop it when the state is unknown
        if (GuardState.callback != null) {
            // Every state from 0 to 4 sends the same one-element array holding 1.
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // Only Loading and LoadFinish change the animation; pulling, releasing and the other
        // states leave it as it is.
        when (newState) {
            RefreshState.Loading -> {
                ballLoading.showLoading()
            }
            RefreshState.LoadFinish -> {
                ballLoading.hideLoading()
            }
            else -> {}
        }
    }

    /**
     * The flag is neither stored nor shown, and false is returned for every input.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        return false
    }

    constructor(context: Context?, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        // Passing this as root attaches the inflated layout to the footer, so the returned view is
        // the footer itself and the lookup below searches inside it.
        val headerView = LayoutInflater.from(context).inflate(R.layout.custom_refresh_head, this)
        ballLoading = headerView.findViewById(R.id.ball_loading)
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        // report to the registered callback, or drop it when the state is unknown
        if (GuardState.callback != null) {
            when (GuardState.state) {
                "0", "1", "2", "3", "4" -> GuardState.callback!!.report(arrayOf(1))
                else -> synchronized(GuardState.lock) {
                    GuardState.callback = null
                }
            }
        }
        // The superclass's returned value is dropped in favour of the fixed delay below.
        super.onFinish(refreshLayout, success)
        return 500 //延迟500毫秒之后再弹回

    }
}
