/*
 * A status overlay for an address list that inflates select_poi_state_view into itself and
 * switches between hidden, loading and empty states through setState. Construction flushes the
 * shared PendingRequestHolder by the same rule as the address input field, then starts hidden.
 */
package com.briletia.passenger.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.briletia.componentaddressselect.R
import com.briletia.aui.display.loading.T3TwoBallLoading
import guard.PendingRequestHolder

/**
 * function: 地址列表状态 View
 */
class AddressStateView : FrameLayout {
    /**
     * Assigned in initView, which each constructor runs before any setState call.
     */
    lateinit var loadingContainer: View
    lateinit var emptyView: View
    lateinit var loadingView: T3TwoBallLoading

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs, defStyleAttr
    ) {
        initView(context)
    }

    // 存在待处理请求时：状态为 "0"~"4" 则派发，否则清空
    private fun flushPendingRequest() {
        // Mode "0" to "4" dispatches the pending request. Any other mode clears it under the
        // holder's lock.
        if (PendingRequestHolder.pendingRequest != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pendingRequest!!.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pendingRequest = null
                }
            }
        }
    }

    fun initView(context: Context) {
        flushPendingRequest()
        LayoutInflater.from(context).inflate(R.layout.select_poi_state_view, this, true)
        loadingContainer = findViewById(R.id.view_loading)
        emptyView = findViewById(R.id.view_empty)
        loadingView = findViewById(R.id.loading_view)
        // The overlay stays GONE until a caller asks for LOADING or EMPTY.
        setState(State.HIDE)
    }

    fun setState(state: State?) {
        // HIDE only hides this container. It leaves the children and any running loading animation
        // as they were. A null state changes nothing.
        if (state === State.HIDE) {
            visibility = View.GONE
        } else if (state === State.LOADING) {
            visibility = View.VISIBLE
            loadingContainer.visibility = View.VISIBLE
            loadingView.showLoading()
            // INVISIBLE rather than GONE, so the empty view keeps its layout space while loading
            // shows.
            emptyView.visibility = View.INVISIBLE
        } else if (state === State.EMPTY) {
            visibility = View.VISIBLE
            loadingContainer.visibility = View.GONE
            loadingView.hideLoading()
            emptyView.visibility = View.VISIBLE
        }
    }

    enum class State {
        HIDE, LOADING, EMPTY
    }
}
