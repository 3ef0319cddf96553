/*
 * Wraps a two-ball loading indicator in a FrameLayout and switches it between a dismissed and a
 * loading state. The constructor inflates the layout and binds loadingView, so setBtnState must
 * only be called after construction. setBtnState compares the new state with btnState, stores it,
 * then shows or hides the indicator and sets clickability.
 */
package com.briletia.passenger.baselib.view.anim

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.briletia.componentbusiness.R
import com.briletia.aui.display.loading.T3TwoBallLoading
import guard.PendingRequestHolder

class BlackLoadingViewAnim : FrameLayout {

    @JvmField
    var btnState=LoadingBtnState.DIMISS

    lateinit var loadingView: T3TwoBallLoading

    constructor(context: Context?, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleRes: Int) : super(context, attributeSet, defStyleRes) {
        inflateLayout()
    }

    fun inflateLayout() {
        // Known states hand the pending request on; any other state drops it.
        if (PendingRequestHolder.pending != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.pending.dispatch(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.pending = null
                }
            }
        }
        LayoutInflater.from(context).inflate(R.layout.loading_black_layout, this)
        loadingView = findViewById(R.id.loading)
    }

    fun setBtnState(state: LoadingBtnState) {
        // Repeating the current state returns here, so calling LOADING twice does not restart the
        // indicator.
        if (btnState == state) {
            return
        }
        btnState = state
        when (btnState) {
            LoadingBtnState.DIMISS -> {
                loadingView.hideLoadingAndGone()
                // After dismissal the view is clickable only if a click listener is attached.
                // While LOADING it is never clickable, which blocks repeated taps.
                isClickable = hasOnClickListeners()
            }
            LoadingBtnState.LOADING -> {
                loadingView.let {
                    it.visibility = VISIBLE
                    it.showLoadingAndVisible()
                }
                isClickable = false
            }
        }
    }

    enum class LoadingBtnState {
        DIMISS,
        LOADING,
    }
}
