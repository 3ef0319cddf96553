/*
 * A frame-layout button that switches between a text label and a two-ball loading animation.
 * initView reads text, enabled flag and text size from XML, inflates the layout, and sets the
 * first state through setEnabled. setBtnState is the one place that changes look and clickability,
 * and it records the state in mCurrentState. setEnabled and setOnClickListener both work from that
 * state, so the view is clickable only in ENABLE.
 */
package com.briletia.passenger.base.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.annotation.StringRes
import app.common.ScreenUtils2
import com.briletia.passenger.base.R
import guard.PendingRequestHolder
import com.briletia.aui.display.loading.T3TwoBallLoading

@Keep
open class LoadingButton : FrameLayout {
    private lateinit var mTwoBallLoading: T3TwoBallLoading
    private lateinit var mContentView: TextView
    /**
     * Starts at NULL so the first setBtnState call from initView, which asks for ENABLE or
     * UN_ENABLE, is never skipped by the same-state check.
     */
    private var mCurrentState = LoadingBtnState.NULL

    enum class LoadingBtnState {
        NULL,
        UN_ENABLE,
        ENABLE,
        LOADING;
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * initView runs after the FrameLayout constructor has finished.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Signal the pending guard while a known mode is set; otherwise clear it.
        if (PendingRequestHolder.guardState != null) {
            when (PendingRequestHolder.mode) {
                "0", "1", "2", "3", "4" -> PendingRequestHolder.guardState!!.signal(arrayOf(1))
                else -> synchronized(PendingRequestHolder.lock) {
                    PendingRequestHolder.guardState = null
                }
            }
        }
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingButton)
        val text = typedArray.getString(R.styleable.LoadingButton_loading_btn_text)
        val enable = typedArray.getBoolean(R.styleable.LoadingButton_loading_btn_enable, false)
        // The default is 16dp converted to pixels; the attribute value is read in pixels too, so
        // the size is applied below as raw pixels.
        val textSize = typedArray.getDimension(R.styleable.LoadingButton_loading_btn_text_size, ScreenUtils2.dp2px(context, 16F).toFloat())
        // Values are already copied out, so the array can be recycled before inflating.
        typedArray.recycle()
        LayoutInflater.from(getContext()).inflate(R.layout.loading_btn_layout, this)
        mContentView = findViewById(R.id.loading_text)
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        mTwoBallLoading = findViewById(R.id.loading)
        if (!TextUtils.isEmpty(text)) {
            mContentView.text = text
        }
        // The setEnabled override below does not call super.setEnabled, so only look and
        // clickability change here.
        setEnabled(enable)
    }

    /**
     * Returns the label text even in LOADING, when the label is hidden.
     */
    fun getText(): String {
        return mContentView.text.toString()

    }

    fun setText(text: String?) {
        mContentView.text = text
    }

    fun setText(@StringRes resId: Int) {
        mContentView.setText(resId)
    }

    fun setBtnState(state: LoadingBtnState) {
        // Asking for the current state again returns at once, so calling setEnabled(true) twice
        // does not reapply the background.
        if (mCurrentState == state) {
            return
        }
        mCurrentState = state
        when (state) {
            LoadingBtnState.ENABLE -> {
                mTwoBallLoading.hideLoadingAndGone()
                mContentView.visibility = View.VISIBLE
                mContentView.setTextColor(Color.WHITE)
                isClickable = true
                setBackgroundResource(R.drawable.loading_btn_enabled_bg)
            }
            // LOADING keeps the enabled background and leaves the text color as the previous state
            // set it.
            LoadingBtnState.LOADING -> {
                mTwoBallLoading.showLoadingAndVisible()
                mContentView.visibility = View.GONE
                isClickable = false
                setBackgroundResource(R.drawable.loading_btn_enabled_bg)
            }
            // NULL and UN_ENABLE share one look: a lighter text color, the disabled background, no
            // clicks.
            LoadingBtnState.UN_ENABLE, LoadingBtnState.NULL -> {
                mTwoBallLoading.hideLoadingAndGone()
                mContentView.visibility = View.VISIBLE
                mContentView.setTextColor(Color.parseColor("#FFE5D4"))
                isClickable = false
                setBackgroundResource(R.drawable.loading_btn_unenabled_bg)
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            setBtnState(LoadingBtnState.ENABLE)
        } else {
            setBtnState(LoadingBtnState.UN_ENABLE)
        }
    }

    /**
     * Setting a listener makes the view clickable, so clickability is set back to match the current
     * state here; only the ENABLE state is clickable.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        isClickable = mCurrentState == LoadingBtnState.ENABLE
    }
}
